/*
 * Maps message structure parts to their type strings; the last two give db and noreply rather than
 * their constant names.
 */
package ec02.enums;

public enum EEqxMsgStructure {
	EquinoxMessage("EquinoxMessage"),
	EquinoxRawData("EquinoxRawData"),
	EquinoxInstance("EquinoxInstance"),
	EquinoxRawDataDatabase("db"),
	EquinoxRawDataNoreply("noreply");

	private String name;
	EEqxMsgStructure(String name){
		this.name = name;
	}
	
	public String getType(){
		return this.name;
	}
}
