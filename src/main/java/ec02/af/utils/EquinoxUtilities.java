/*
 * Toolkit handed to the model. It holds the per-call DataBuffer and GlobalData plus the cold and
 * warm configuration maps, which the caller sets before use. The alarm, stat and log methods each
 * build an AlarmData, StatData or LogData and queue it in the DataBuffer, so setDatabuffer must
 * run first. Configuration lookups go to ConfigLoader, local logging goes to AppLog, and cache
 * calls go to AFCachePool. getConnectionPool returns the ConnectionPool singleton.
 */
package ec02.af.utils;

import ec02.af.data.AFCachePool;
import ec02.af.data.GlobalData;
import ec02.af.enums.EStatType;
import ec02.config.ConfigLoader;
import ec02.data.AlarmData;
import ec02.data.LogData;
import ec02.data.StatData;
import ec02.enums.ELogLevel;
import ec02.exception.ConfigLoaderException;
import ec02.exception.EquinoxUtilitiesException;
import ec02.utils.AppLog;
import ec02.utils.DataBuffer;
import ec02.utils.ECLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NodeList;

public class EquinoxUtilities {
	private DataBuffer dataBuffer;
	private GlobalData globalData;
	
	/**
	 * Cold config maps a key to a map of strings, and warm config maps a key to a list of strings.
	 * Both setters store the reference they are given.
	 */
	private HashMap<String, HashMap<String, String>> hmColdconfig;
	private HashMap<String, ArrayList<String>> hmWarmConfig;
	
	public DataBuffer getDataBuffer() {
		return dataBuffer;
	}
	
	public void setHmColdconfig(
			HashMap<String, HashMap<String, String>> hmColdconfig) {
		this.hmColdconfig = hmColdconfig;
	}

	public void setHmWarmConfig(HashMap<String, ArrayList<String>> hmWarmConfig) {
		this.hmWarmConfig = hmWarmConfig;
	}

	public void setDatabuffer (DataBuffer dataBuffer) {
		this.dataBuffer = dataBuffer;
	}
	
	public void setGlobalData (GlobalData globalData) {
		this.globalData = globalData;
	}

	public HashMap<String, HashMap<String, String>> getHmColdconfig() {
		return hmColdconfig;
	}

	public HashMap<String, ArrayList<String>> getHmWarmConfig() {
		return hmWarmConfig;
	}
	
	/**
	 * Returns the ConfigLoader node value for key. A ConfigLoaderException is logged as a warning
	 * and rethrown as an EquinoxUtilitiesException carrying only its message, so the original
	 * exception is not attached as a cause.
	 */
	public String getConfigurationValue (String key) throws EquinoxUtilitiesException {
		String value = "";
		try {
			value = ConfigLoader.getInstance().getNodeValue(key);
		} catch (ConfigLoaderException e) {
			ECLog.w("getConfigurationValue error", e);
			throw new EquinoxUtilitiesException(e.getMessage());
		}
		return value;
	}
	
	/**
	 * Handles errors the same way as getConfigurationValue, including the same warning text, but
	 * returns the matching NodeList.
	 */
	public NodeList getConfigurationList (String key) throws EquinoxUtilitiesException {
		NodeList nodeList = null;
		try {
			nodeList = ConfigLoader.getInstance().getNodeList(key);
		} catch (ConfigLoaderException e) {
			ECLog.w("getConfigurationValue error", e);
			throw new EquinoxUtilitiesException(e.getMessage());
		}
		return nodeList;
		
	}
	
	public GlobalData getGlobalData(){
		return globalData;
	}
	
	/**
	 * Nothing is stored here; each call returns ConnectionPool.getInstance().
	 */
	public ConnectionPool getConnectionPool() {
		return ConnectionPool.getInstance();
	}
	
	
	/**
	 * Only queues the alarm in the DataBuffer and always returns true. The debug line is written
	 * only when debug logging is enabled.
	 */
	public boolean raiseAlarm(String name,
			String[] values,
			AlarmSeverity alarmSeverity,
			AlarmCategory alarmCategory,
			AlarmType alarmType) {
		AlarmData alarmData = new AlarmData();
		alarmData.setName(name);
		alarmData.setValue(values);
		alarmData.setAlarmCategory(alarmCategory);
		alarmData.setAlarmSeverity(alarmSeverity); 
		alarmData.setAlarmType(alarmType);

		dataBuffer.putAlarm(alarmData);
		if(ECLog.isDebugEnable()) {
			ECLog.d("raise alarm");
		}
		
		return true;
	}
	
	/**
	 * Same as raiseAlarm, except that the alarm is also tagged with a service name.
	 */
	public boolean raiseAlarmWithService(String name,
			String[] values,
			AlarmSeverity alarmSeverity,
			AlarmCategory alarmCategory,
			AlarmType alarmType,
			String service) {
		AlarmData alarmData = new AlarmData();
		alarmData.setName(name);
		alarmData.setValue(values);
		alarmData.setAlarmCategory(alarmCategory);
		alarmData.setAlarmSeverity(alarmSeverity); 
		alarmData.setAlarmType(alarmType);
		alarmData.setService(service);

		dataBuffer.putAlarm(alarmData);
		if(ECLog.isDebugEnable()) {
			ECLog.d("raise alarm");
		}
		
		return true;
	}
	
	/**
	 * Queues a StatData with only a name; no type is set here.
	 */
	public boolean incrementStats(String name) {
		StatData stat = new StatData();
		stat.setName(name);
		
		dataBuffer.putStat(stat);
		if(ECLog.isDebugEnable()) {
			ECLog.d("increment stat");
		}
		
		return true;
	}
	
	public boolean incrementStatsWithService(String name, String service) {
		StatData stat = new StatData();
		stat.setName(name);
		stat.setService(service);
		
		dataBuffer.putStat(stat);
		if(ECLog.isDebugEnable()) {
			ECLog.d("increment stat");
		}
		
		return true;
	}
	
	/**
	 * Parses statType case-insensitively into EStatType, so "Increment" becomes INCREMENT. An
	 * unmatched string such as "reset" makes valueOf throw IllegalArgumentException, which is
	 * logged as an error. In that case nothing is queued, and the method still returns true.
	 */
	public boolean incrementStats(String name, String statType) {
		try {
			StatData stat = new StatData();
			stat.setName(name);
			stat.setType(EStatType.valueOf(statType.toUpperCase()));
			
			dataBuffer.putStat(stat);
		} catch(IllegalArgumentException e) {
			ECLog.e("increment stat fail, no type :" + statType);
		}
		
		if(ECLog.isDebugEnable()) {
			ECLog.d("increment stat");
		}
		
		return true;
	}
	

	/**
	 * Typed variant: the enum is stored as given, with no parsing step and no error branch.
	 */
	public boolean incrementStats(String name, EStatType statType) {
		StatData stat = new StatData();
		stat.setName(name);
		stat.setType(statType);
		
		dataBuffer.putStat(stat);
		if(ECLog.isDebugEnable()) {
			ECLog.d("increment stat");
		}
		
		return true;
	}
	
	/**
	 * Combines a typed stat with a service tag in a single StatData.
	 */
	public boolean incrementStatsWithService(String name, EStatType statType, String service) {
		StatData stat = new StatData();
		stat.setName(name);
		stat.setType(statType);
		stat.setService(service);
		
		dataBuffer.putStat(stat);
		if(ECLog.isDebugEnable()) {
			ECLog.d("increment stat");
		}
		
		return true;
	}

	/**
	 * Queues a LogData in the DataBuffer, unlike writeLocalLog, which writes straight through
	 * AppLog.
	 */
	public boolean writeLog(String name, String message) {
		LogData log = new LogData();
		log.setName(name);
		log.setlog(message);
		
		dataBuffer.putlog(log);
		if(ECLog.isDebugEnable()) {
			ECLog.d("write log");
		}
		
		return true;
	}

	public boolean writeLogWithService(String name, String message, String service) {
		LogData log = new LogData();
		log.setName(name);
		log.setlog(message);
		log.setService(service);
		
		dataBuffer.putlog(log);
		if(ECLog.isDebugEnable()) {
			ECLog.d("write log");
		}
		
		return true;
	}

	/**
	 * Each writeLocalLog overload passes its arguments unchanged to the matching AppLog.write and
	 * always returns true.
	 */
	public boolean writeLocalLog(String logName, String message) {
		AppLog.write(logName, message);
		return true;
	}

	public boolean writeLocalLog(String logName, String message, Exception e) {
		AppLog.write(logName, message, e);
		return true;
	}

	public boolean writeLocalLog(String logName, Exception e) {
		AppLog.write(logName, e);
		return true;
	}
	
	public boolean writeLocalLog(ELogLevel level, String logName, String message) {
		AppLog.write(level, logName, message);
		return true;
	}
	
	public boolean writeLocalLog(ELogLevel level, String logName, Exception e) {
		AppLog.write(level, logName, e);
		return true;
	}
	
	public boolean writeLocalLog(ELogLevel level, String logName, String message, Exception e) {
		AppLog.write(level, logName, message, e);
		return true;
	}
	
	public boolean writeLocalLog(ELogLevel level, String message) {
		AppLog.write(level, message);
		return true;
	}
	
	public boolean writeLocalLog(ELogLevel level, Exception e) {
		AppLog.write(level, e);
		return true;
	}

	public boolean writeLocalLog(ELogLevel level, Exception e, String message) {
		AppLog.write(level, e, message);
		return true;
	}
	
	
	/**
	 * Each cache method delegates to AFCachePool.getInstance() and returns its result unchanged;
	 * timeout is passed through as given.
	 */
	public boolean addCacheEntry(String poolName, String key, String value, int timeout) {
		return AFCachePool.getInstance().addCacheEntry(poolName, key, value, timeout);
	}

	public Map<String, String> getCacheEntry(String poolName) {
		return AFCachePool.getInstance().getCacheEntry(poolName);
	}	
	
	public String getCacheEntry(String poolName, String key) {
		return AFCachePool.getInstance().getCacheEntry(poolName, key);
	}
	
	public boolean removeCacheEntry(String poolName, String key) {
		return AFCachePool.getInstance().removeCacheEntry(poolName, key);
	}	
}
