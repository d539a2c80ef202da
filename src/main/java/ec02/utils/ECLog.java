package ec02.utils;

import ec02.config.ConfigLoader;
import ec02.log.LogManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The framework log, written through log4j (log4j.properties) under the logger of the calling
 * class. A level is written while SFLOG has it on; before a configuration is loaded, every
 * level is written, and LogManager is not asked, so that its constructor can log here.
 */
public class ECLog {

	public static boolean isDebugEnable() {
		return !ConfigLoader.getInstance().isLoaded() || LogManager.getInstance().isDebugEnable();
	}

	public static void d(String message) {
		if (isDebugEnable()) {
			write(Level.DEBUG, message, null);
		}
	}

	public static void i(String message) {
		if (!ConfigLoader.getInstance().isLoaded() || LogManager.getInstance().isInfoEnable()) {
			write(Level.INFO, message, null);
		}
	}

	public static void w(String message) {
		w(message, null);
	}

	public static void w(Exception e) {
		w(e.getMessage(), e);
	}

	public static void w(String message, Throwable t) {
		if (!ConfigLoader.getInstance().isLoaded() || LogManager.getInstance().isWarnEnable()) {
			write(Level.WARN, message, t);
		}
	}

	public static void e(String message) {
		e(message, null);
	}

	public static void e(Throwable t) {
		e(t.getMessage(), t);
	}

	public static void e(String message, Throwable t) {
		if (!ConfigLoader.getInstance().isLoaded() || LogManager.getInstance().isErrorEnable()) {
			write(Level.ERROR, message, t);
		}
	}

	public static void f(String message) {
		f(message, null);
	}

	public static void f(Throwable t) {
		f(t.getMessage(), t);
	}

	public static void f(String message, Throwable t) {
		if (!ConfigLoader.getInstance().isLoaded() || LogManager.getInstance().isFatalEnable()) {
			write(Level.FATAL, message, t);
		}
	}

	private static void write(Level level, String message, Throwable t) {
		String caller = ECLog.class.getName();
		for (StackTraceElement element : new Throwable().getStackTrace()) {
			if (!element.getClassName().equals(ECLog.class.getName())) {
				caller = element.getClassName();
				break;
			}
		}
		Logger.getLogger(caller).log(level, message, t);
	}
}
