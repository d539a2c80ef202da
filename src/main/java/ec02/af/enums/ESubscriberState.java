/*
 * Subscriber states, each mapped to a two-digit text code, from "01" for IDLE to "05" for POOL.
 */
package ec02.af.enums;

/**
 * 가입자 상태 code.
 */
public enum ESubscriberState {
	IDLE("01"), ACTIVE("02"), SUSPEND("03"), DISABLE("04"), POOL("05");
	
	private String textValue = "";
	
	private ESubscriberState (String value) {
		textValue = value;
	}
	
	public String getTextValue () {
		return textValue;
	}
}
