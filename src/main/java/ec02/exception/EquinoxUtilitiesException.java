/*
 * Checked exception carrying a message and, optionally, the underlying cause it wraps.
 */
package ec02.exception;

public class EquinoxUtilitiesException extends Exception {
	private static final long serialVersionUID = 1L;

	public EquinoxUtilitiesException(String message) {
		super(message);
	}

	public EquinoxUtilitiesException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
