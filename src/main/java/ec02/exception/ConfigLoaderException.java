/*
 * Checked exception carrying a message and, in the second form, the cause it wraps.
 */
package ec02.exception;

public class ConfigLoaderException extends Exception{
	private static final long serialVersionUID = 1L;

	public ConfigLoaderException(String message) {
		super(message);
	}
	
	public ConfigLoaderException(String message,Throwable cause){
		super(message,cause);
	}
	
}
