/*
 * Checked exception offering the four standard forms: no arguments, a message, a cause, or a
 * message with its cause.
 */
package ec02.exception;

public class JARNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public JARNotFoundException() {
		super();
	}
	
	public JARNotFoundException(String mesg, Throwable cause) {
		super(mesg, cause);
	}
	
	public JARNotFoundException(String mesg) {
		super(mesg);
	}

	public JARNotFoundException(Throwable cause) {
		super(cause);
	}
	
	
}
