/*
 * Checked exception carrying a message and, in the second form, its cause.
 */
package ec02.exception;

public class FileExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public FileExistException(String message) {
		super(message);
	}

	public FileExistException(String message, Throwable cause) {
		super(message, cause);
	}
}
