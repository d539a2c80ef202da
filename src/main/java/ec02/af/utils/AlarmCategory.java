/*
 * Alarm categories, from UNKNOWN to APPLICATION, each exposing its lowercase name through
 * getCategoryName.
 */
package ec02.af.utils;

public enum AlarmCategory {
	UNKNOWN("unknown"), KERNEL("kernel"), PLATFORM("platform")
	, PROTOCOL("protocol"), NETWORK("network"), APPLICATION("application");
	
	private String category = "";
	
	private AlarmCategory (String category) {
		this.category = category;
	}
	
	public String getCategoryName () {
		return category;
	}
}
