/*
 * Checked exception built from a message, optionally with a wrapped cause.
 */
package ec02.exception;

public class EC02ControllerException extends Exception{
	public EC02ControllerException(String message){
		super(message);
	}

	public EC02ControllerException(String message, Throwable cause) {
		super(message,cause);
	}
}
