/*
 * Checked exception built from a message, a cause or both; with only a cause, its message comes
 * from the cause's toString.
 */
package ec02.exception;

public class ECValidationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ECValidationException(String message){
		super(message);
	}
	
	public ECValidationException(String message, Throwable cause) {
		super(message, cause);
	}

	public ECValidationException(Throwable cause) {
		super(cause);
	}
	
}
