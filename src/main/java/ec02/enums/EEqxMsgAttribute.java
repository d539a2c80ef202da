/*
 * Maps each message attribute role to the short attribute name used in the message, for example
 * MESSAGE_ID to invoke and DESTINATION to to.
 */
package ec02.enums;

/**
 * EC02 protocol message attribute name definition
 */
public enum EEqxMsgAttribute {
	ORIGINATOR("orig"),
	DESTINATION("to"),
	PROTOCOL("name"),
	TYPE("type"),
	CONTENT_TYPE("ctype"),
	MESSAGE_ID("invoke"),
	MESSAGE_STATUS("ret");
	
	private String attrName = "";
	EEqxMsgAttribute(String attrName){
		this.attrName = attrName;
	}
	
	public String getAttributeName(){
		return this.attrName;
	}
}
