/*
 * Checked exception carrying a message and an optional cause passed to Exception.
 */
package ec02.af.exception;

public class ExtractRawDataException extends Exception {
    public ExtractRawDataException(String message) {
        super(message);
    }

    public ExtractRawDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
