/*
 * Maps content types for HTTP, LDAP and Diameter messages to the literal text value each carries,
 * read back through getTextValue, for example LDAP_SEARCH to search.
 */
package ec02.enums;

/**
 * Wrapper for the protocol content-type message.
 */
public enum EMsgContentType {
	//HTTP
	HTTP_TEXT_XML("text/xml"),
	HTTP_TEXT_PLAIN("text/plain"),
	HTTP_TEXT_HTML("text/html"),
	
	//LDAP
	LDAP_EXECUTE("execute"),
	LDAP_EXTENDED("extended"),
	LDAP_SEARCH("search"),
	LDAP_MODIFY("modify"),
	LDAP_ADD("add"),
	LDAP_DELETE("delete"),
	
	DIAMETER_CREDIT_CONTROL("Credit-Control");
	
	private String textValue = "";
	
	EMsgContentType(String textValue){
		this.textValue = textValue;
	}
	
	public String getTextValue(){
		return this.textValue;
	}
}
