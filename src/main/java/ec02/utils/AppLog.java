package ec02.utils;

import ec02.enums.ELogLevel;
import ec02.log.CustomLogLevel;
import ec02.log.LogManager;

import org.apache.log4j.Logger;

/**
 * An application's local logs. A line goes at the A-level of its ELogLevel, and only while
 * AFLOG has that level on; a named log writes to that custom log (AFLogConf), an unnamed one to
 * the application's default log, the log4j logger "AppLog".
 */
public class AppLog {
	private static final String DEFAULT_LOG = "AppLog";

	public static void write(String logName, String message) {
		write(ELogLevel.INFO, logName, message, null);
	}

	public static void write(String logName, Exception e) {
		write(ELogLevel.ERROR, logName, e.getMessage(), e);
	}

	public static void write(String logName, String message, Exception e) {
		write(ELogLevel.ERROR, logName, message, e);
	}

	public static void write(ELogLevel level, String logName, String message) {
		write(level, logName, message, null);
	}

	public static void write(ELogLevel level, String logName, Exception e) {
		write(level, logName, e.getMessage(), e);
	}

	public static void write(ELogLevel level, String message) {
		write(level, DEFAULT_LOG, message, null);
	}

	public static void write(ELogLevel level, Exception e) {
		write(level, DEFAULT_LOG, e.getMessage(), e);
	}

	public static void write(ELogLevel level, Exception e, String message) {
		write(level, DEFAULT_LOG, message, e);
	}

	public static void write(ELogLevel level, String logName, String message, Exception e) {
		LogManager manager = LogManager.getInstance();
		CustomLogLevel logLevel;
		boolean enable;
		switch (level) {
		case DEBUG:
		case ADEBUG:
			logLevel = CustomLogLevel.ADEBUG;
			enable = manager.isADebugEnable();
			break;
		case INFO:
		case AINFO:
			logLevel = CustomLogLevel.AINFO;
			enable = manager.isAInfoEnable();
			break;
		case WARN:
		case AWARN:
			logLevel = CustomLogLevel.AWARN;
			enable = manager.isAWarnEnable();
			break;
		case ERROR:
		case AERROR:
			logLevel = CustomLogLevel.AERROR;
			enable = manager.isAErrorEnable();
			break;
		default:
			logLevel = CustomLogLevel.AFATAL;
			enable = manager.isAFatalEnable();
		}
		if (enable) {
			Logger.getLogger(ECValidation.isNotNullOrEmpty(logName) ? logName : DEFAULT_LOG).log(logLevel, message, e);
		}
	}
}
