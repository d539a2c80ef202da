/*
 * Checked exception that takes a message and, if given, the Throwable it wraps.
 */
package ec02.af.exception;

public class ExtractInstanceException extends Exception {
    public ExtractInstanceException(String message) {
        super(message);
    }

    public ExtractInstanceException(String message, Throwable cause) {
        super(message, cause);
    }
}
