/*
 * Checked exception built from a message, a cause or both; the cause-only form takes its message
 * from the cause.
 */
package ec02.exception;

public class MsgParserException extends Exception {
	private static final long serialVersionUID = 1L;

	public MsgParserException(String message) {
		super(message);
	}

	public MsgParserException(Throwable cause) {
		super(cause);
	}

	public MsgParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
