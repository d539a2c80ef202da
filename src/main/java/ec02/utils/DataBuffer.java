/*
 * Collects, per request, four lists that start empty and only grow, plus the invoke and resource
 * of the database request. GlobalData's addE01Data, setE01Invoke and setE01Resource write into it,
 * and the has-checks let a reader skip empty log, stat and alarm lists.
 */
package ec02.utils;

import ec02.data.AlarmData;
import ec02.data.E01Data;
import ec02.data.LogData;
import ec02.data.StatData;

import java.util.ArrayList;
import java.util.List;

/**
 * What an application queues during one request: logs, stats, alarms and database requests,
 * read by MessageBuilder into the reply.
 */
public class DataBuffer {
	private List<LogData> logs = new ArrayList<>();
	private List<StatData> stats = new ArrayList<>();
	private List<AlarmData> alarms = new ArrayList<>();
	private List<E01Data> e01ListCommands = new ArrayList<>();
	/**
	 * Null until set; setting again replaces it, so one buffer holds a single invoke and resource
	 * for all its database requests.
	 */
	private String invoke;
	private String e01Resource;

	public void putlog(LogData log) {
		logs.add(log);
	}

	public void putStat(StatData stat) {
		stats.add(stat);
	}

	public void putAlarm(AlarmData alarm) {
		alarms.add(alarm);
	}

	public void putE01Command(E01Data command) {
		e01ListCommands.add(command);
	}

	public boolean hasLog() {
		return !logs.isEmpty();
	}

	/**
	 * Returns the live list, not a copy, so a caller can add to or clear it.
	 */
	public List<LogData> getLog() {
		return logs;
	}

	public boolean hasStat() {
		return !stats.isEmpty();
	}

	public List<StatData> getStat() {
		return stats;
	}

	public boolean hasAlarm() {
		return !alarms.isEmpty();
	}

	public List<AlarmData> getAlarm() {
		return alarms;
	}

	public List<E01Data> getE01ListCommands() {
		return e01ListCommands;
	}

	public String getInvoke() {
		return invoke;
	}

	public void setInvoke(String invoke) {
		this.invoke = invoke;
	}

	public String getE01Resource() {
		return e01Resource;
	}

	public void setE01Resource(String e01Resource) {
		this.e01Resource = e01Resource;
	}
}
