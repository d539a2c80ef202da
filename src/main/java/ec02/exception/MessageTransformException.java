/*
 * Checked exception carrying a message and, optionally, the underlying cause it wraps.
 */
package ec02.exception;

public class MessageTransformException extends Exception{
	private static final long serialVersionUID = 1L;

	public MessageTransformException(String message) {
		super(message);
	}
	
	public MessageTransformException(String message, Throwable cause){
		super(message,cause);
	}
}
