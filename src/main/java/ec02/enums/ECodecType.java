/*
 * Pairs each codec kind with a fixed human-readable text, set by the constructor and returned
 * unchanged by getDescription.
 */
package ec02.enums;

public enum ECodecType {
	ONEWAY("Encryption only"),
	TWOWAY("Encryption and Decryption"),
	BASE64("BASE64 Encryption and Decryption"),
	DES(" Data Encryption Standard"),
	TRIPLE_DES("Triple Data Encryption Algorithm");

	String description = "";
	ECodecType(String description){
		this.description = description;			
	}
	
	public String getDescription(){
		return this.description;
	}
}
