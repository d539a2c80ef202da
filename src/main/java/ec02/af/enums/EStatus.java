/*
 * Receive status flags, each holding a boolean: Recieve is true and NonRecieve is false.
 */
package ec02.af.enums;

/**
 * 수신 Status code.
 */
public enum EStatus {
	Recieve(true), 
	NonRecieve(false);
	
	boolean status;
	
	private EStatus (boolean status) {
		this.status = status;
	}
	
	public boolean getStatus () {
		return status;
	}
}
