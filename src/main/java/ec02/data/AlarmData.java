/*
 * Carries one alarm as plain fields set one by one: a name, a value array, severity, category,
 * type and the service it belongs to. Nothing is checked or defaulted, so each field stays null
 * until set.
 */
package ec02.data;

import ec02.af.utils.AlarmCategory;
import ec02.af.utils.AlarmSeverity;
import ec02.af.utils.AlarmType;

/**
 * One alarm (E03) an application queues for the reply.
 */
public class AlarmData {
	private String name;
	/**
	 * Held as the array passed in, not a copy, so changes to that array after setValue show
	 * through getValue.
	 */
	private String[] value;
	private AlarmSeverity alarmSeverity;
	private AlarmCategory alarmCategory;
	private AlarmType alarmType;
	private String service;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String[] getValue() {
		return value;
	}

	public void setValue(String[] value) {
		this.value = value;
	}

	public AlarmSeverity getAlarmSeverity() {
		return alarmSeverity;
	}

	public void setAlarmSeverity(AlarmSeverity alarmSeverity) {
		this.alarmSeverity = alarmSeverity;
	}

	public AlarmCategory getAlarmCategory() {
		return alarmCategory;
	}

	public void setAlarmCategory(AlarmCategory alarmCategory) {
		this.alarmCategory = alarmCategory;
	}

	public AlarmType getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(AlarmType alarmType) {
		this.alarmType = alarmType;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}
}
