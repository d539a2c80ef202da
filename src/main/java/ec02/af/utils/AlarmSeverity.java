/*
 * Alarm severities, declared from CRITICAL to CLEAR, each returning its lowercase name.
 */
package ec02.af.utils;

public enum AlarmSeverity {
	CRITICAL("critical"), MAJOR("major"), MINOR("minor")
	, WARNING("warning"), INFO("info"), CLEAR("clear");
	
	private String severity = "";
	
	private AlarmSeverity (String severity) {
		this.severity = severity;
	}
	
	public String getSeverityName () {
		return severity;
	}
}
