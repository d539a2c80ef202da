/*
 * Checked exception built from a message, a cause or both; the cause-only form takes its message
 * from the cause's toString.
 */
package ec02.exception;

public class ConfStrValidationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConfStrValidationException(String message) {
		super(message);
	}

	public ConfStrValidationException(String message, Throwable cause) {
		super(message, cause);
	}

	public ConfStrValidationException(Throwable cause) {
		super(cause);
	}
	
}
