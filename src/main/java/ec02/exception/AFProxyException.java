/*
 * Checked exception built from a message, optionally with its cause, so callers must catch or
 * declare it.
 */
package ec02.exception;

public class AFProxyException extends Exception {
	private static final long serialVersionUID = 1L;

	public AFProxyException(String message) {
		super(message);
	}

	public AFProxyException(String message, Throwable cause) {
		super(message, cause);
	}

}
