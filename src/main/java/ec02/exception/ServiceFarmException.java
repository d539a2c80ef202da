/*
 * Checked exception offering the four standard forms: no arguments, a message, a cause, or a
 * message with its cause.
 */
package ec02.exception;

public class ServiceFarmException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceFarmException() {
		super();
	}

	public ServiceFarmException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceFarmException(String message) {
		super(message);
	}

	public ServiceFarmException(Throwable cause) {
		super(cause);
	}
}
