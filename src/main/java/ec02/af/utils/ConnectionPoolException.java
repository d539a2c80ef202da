/*
 * Checked exception used by ConnectionPool; its constructors accept a message, a cause, both, or
 * neither.
 */
package ec02.af.utils;

public class ConnectionPoolException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionPoolException () {
		super();
	}
	
	public ConnectionPoolException (String message, Throwable cause) {
		super(message, cause);
	}
	
	public ConnectionPoolException (String message) {
		super(message);
	}
	
	public ConnectionPoolException (Throwable cause) {
		super(cause);
	}
}
