/*
 * Checked exception built from a message, a cause or both; the cause-only form takes its message
 * from the cause.
 */
package ec02.exception;

public class ModelFactoryException extends Exception{
	private static final long serialVersionUID = 1L;

	public ModelFactoryException(String message){
		super(message);
	}
	
	public ModelFactoryException(String message, Throwable cause){
		super(message,cause);
	}
	
	public ModelFactoryException(Throwable cause) {
		super(cause);
	}
}
