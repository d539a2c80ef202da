/*
 * Keeps the set of enabled log levels as keys of a map, filled from two pipe-separated lists in
 * the warm configuration, and answers isXxxEnable queries by key lookup. The one shared instance
 * is built lazily and loads the levels when it is constructed. initial() can be called again to
 * reload. It snapshots the map, clears it and refills it, and it falls back to the snapshot if
 * parsing fails.
 */
package ec02.log;

import ec02.config.ConfigLoader;
import ec02.enums.ELogLevel;
import ec02.exception.ConfigLoaderException;
import ec02.utils.ECLog;
import ec02.utils.ECValidation;

import java.util.HashMap;

public class LogManager {

	private static LogManager logManager=null;
	
	private ConfigLoader conf = ConfigLoader.getInstance();
	private HashMap<String, String> logInfo = new HashMap<String, String>();
	/**
	 * Snapshot taken at the start of each load, kept so that a failed load can go back to the
	 * previous levels.
	 */
	private HashMap<String, String> logInfoBackup;
	
	@Override
	public LogManager clone() throws CloneNotSupportedException
	{
	    throw new CloneNotSupportedException();
	}
	
	/**
	 * Loading runs here, so the first getInstance call reads the configuration.
	 */
	private LogManager() {
		this.initial();
	}
	
	public synchronized static LogManager getInstance() {
		if(logManager == null)
			logManager = new LogManager();
		
		return logManager;
	}
	
	public void initial() {
		synchronized(this) {
			// A failure is only logged, and the caller gets no result.
			if(!initialProcess()) {
				ECLog.e("Roll-back,log value");
			}
		}
	}
	
	private boolean initialProcess() {
		logInfoBackup = (HashMap<String, String>)logInfo.clone();
		logInfo.clear();
		
		String levels = "";
		String prefix = "";
		ELogLevel level = null;
		
		try {
			// A missing or empty SFLOG leaves no plain level enabled, because the map has already
			// been cleared.
			String sfLogValue = conf.getNodeValue("//configuration/warm/SFLOG/@value");
			
			if(sfLogValue != null && !sfLogValue.isEmpty()) {
				levels = sfLogValue;
				// The pipe is escaped because split takes a regex. For example, "DEBUG|ERROR"
				// enables DEBUG and ERROR, while "DEBUG||INFO" yields an empty name that valueOf
				// rejects, and the whole load rolls back.
				String[] values = levels.split("\\|");
				for(int i = 0; i < values.length; i++) {
					// Names are matched exactly, so " INFO" or "info" throws. A valid name outside
					// the five cases, such as ADEBUG, falls to default and is ignored.
					level = ELogLevel.valueOf(values[i]);
					switch(level) {
					case DEBUG:
						logInfo.put(ELogLevel.DEBUG.name(), "");
						break;
					case INFO:
						logInfo.put(ELogLevel.INFO.name(), "");
						break;
					case WARN:
						logInfo.put(ELogLevel.WARN.name(), "");
						break;
					case ERROR:
						logInfo.put(ELogLevel.ERROR.name(), "");
						break;
					case FATAL:
						logInfo.put(ELogLevel.FATAL.name(), "");
						break;
					default:
					}
				}
			}
			
			// This is parsed the same way as SFLOG, but each key gets an "A" prefix, so
			// "WARN|FATAL" here enables AWARN and AFATAL.
			String afLogValue = conf.getNodeValue("//configuration/warm/AFLOG/@value");
			if(ECValidation.isNotNullOrEmpty(afLogValue)) {
				prefix = "A";
				levels = afLogValue;
				String[] values = levels.split("\\|");
				for(int i = 0; i < values.length; i++) {
					level = ELogLevel.valueOf(values[i]);
					switch(level) {
					case DEBUG:
						logInfo.put(prefix + ELogLevel.DEBUG.name(), "");
						break;
					case INFO:
						logInfo.put(prefix + ELogLevel.INFO.name(), "");
						break;
					case WARN:
						logInfo.put(prefix + ELogLevel.WARN.name(), "");
						break;
					case ERROR:
						logInfo.put(prefix + ELogLevel.ERROR.name(), "");
						break;
					case FATAL:
						logInfo.put(prefix + ELogLevel.FATAL.name(), "");
						break;
					default:
					}
				}
			}			
			
		} catch(ConfigLoaderException | IllegalArgumentException e) {
			// A configuration that can't be read, or a level that is no ELogLevel name, restores the
			// backup, which leaves the levels as they were before this call.
			logInfo = logInfoBackup;
			ECLog.e("FAILED,initial log", e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * These checks only read the map as last loaded and never touch the configuration.
	 */
	public boolean isDebugEnable() {
		return logInfo.containsKey(ELogLevel.DEBUG.name());
	}
	
	public boolean isInfoEnable() {
		return logInfo.containsKey(ELogLevel.INFO.name());
	}

	public boolean isWarnEnable() {
		return logInfo.containsKey(ELogLevel.WARN.name());
	}
	
	public boolean isErrorEnable() {
		return logInfo.containsKey(ELogLevel.ERROR.name());
	}
	
	public boolean isFatalEnable() {
		return logInfo.containsKey(ELogLevel.FATAL.name());
	}
	
	/**
	 * The A-checks match only keys written from AFLOG, because SFLOG adds unprefixed names.
	 */
	public boolean isADebugEnable() {
		return logInfo.containsKey(ELogLevel.ADEBUG.name());
	}
	
	public boolean isAInfoEnable() {
		return logInfo.containsKey(ELogLevel.AINFO.name());
	}

	public boolean isAWarnEnable() {
		return logInfo.containsKey(ELogLevel.AWARN.name());
	}
	
	public boolean isAErrorEnable() {
		return logInfo.containsKey(ELogLevel.AERROR.name());
	}
	
	public boolean isAFatalEnable() {
		return logInfo.containsKey(ELogLevel.AFATAL.name());
	}
	
}
