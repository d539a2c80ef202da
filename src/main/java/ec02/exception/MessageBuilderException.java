/*
 * Checked exception carrying a message and, optionally, the underlying cause it wraps.
 */
package ec02.exception;

public class MessageBuilderException  extends Exception {
	private static final long serialVersionUID = 1L;

	public MessageBuilderException(String message) {
		super(message);
	}

	public MessageBuilderException(String message, Throwable cause) {
		super(message, cause);
	}
}
