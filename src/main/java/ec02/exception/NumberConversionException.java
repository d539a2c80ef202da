/*
 * Checked exception carrying a message and, optionally, the underlying cause it wraps.
 */
package ec02.exception;

public class NumberConversionException extends Exception{
	private static final long serialVersionUID = 1L;
	
	public NumberConversionException(String message){
		super(message);
	}
	
	public NumberConversionException(String message,Throwable cause){
		super(message,cause);
	}
}
