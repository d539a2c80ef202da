/*
 * Checked exception that carries a message and, optionally, the cause it wraps.
 */
package ec02.af.exception;

public class ActionProcessException extends Exception {
    public ActionProcessException(String message) {
        super(message);
    }

    public ActionProcessException(String message, Throwable cause) {
        super(message, cause);
    }
}
