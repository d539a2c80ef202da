/*
 * Stat update kinds, each carrying the lowercase text that getType returns.
 */
package ec02.af.enums;

/**
 * Stat type enum.
 */
public enum EStatType {
	INCREMENT("increment"), DECREMENT("decrement");
	
	private String type;
	
	private EStatType (String type) {
		this.type = type;
	}
	
	public String getType () {
		return type;
	}
}
