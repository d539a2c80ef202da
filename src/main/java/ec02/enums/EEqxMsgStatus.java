/*
 * Lists message return statuses, each with a numeric code, a description and an event name, where
 * R0 and R10 carry Unknown as the event. Codes 0 to 4 are the values EC_REGEX_RET accepts, and
 * R10's code 10 equals RET_CLEARSESSION.
 */
package ec02.enums;

public enum EEqxMsgStatus {
	R0(0,"Command success","Unknown"),
	R1(1,"Command error","EQUINOX_EVENT_ERROR"),
	R2(2,"Command reject","EQUINOX_EVENT_REJECT"),
	R3(3,"Command abort","EQUINOX_EVENT_ABORT"),
	R4(4,"Command timeout","EQUINOX_EVENT_TIMEOUT"),
	R10(10,"Command finished","Unknown");
	
	private int code = 0;
	private String description = "";
	private String event = "";
	
	
	EEqxMsgStatus(int code,String description,String event){
		this.code = code;
		this.description = description;
		this.event = event;
	}

	public int getCode(){
		return this.code;
	}

	public String getDescription(){
		return this.description;
	}

	public String getEvent(){
		return this.event;
	}
}
