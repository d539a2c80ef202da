/*
 * Checked exception built from a message alone or from a message plus a wrapped cause.
 */
package ec02.af.exception;

public class ConstructRawDataException extends Exception {
    public ConstructRawDataException(String message) {
        super(message);
    }

    public ConstructRawDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
