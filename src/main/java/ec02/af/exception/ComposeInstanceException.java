/*
 * Checked exception holding a message, with or without an underlying Throwable cause.
 */
package ec02.af.exception;

public class ComposeInstanceException extends Exception {
    public ComposeInstanceException(String message) {
        super(message);
    }

    public ComposeInstanceException(String message, Throwable cause) {
        super(message, cause);
    }
}
