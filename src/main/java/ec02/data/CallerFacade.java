/*
 * Gives static access to the shared configuration loader, to the shared session cache and to a
 * process-wide trace flag. The static block binds both singletons when the class loads and starts
 * with tracing off. The configuration getters delegate directly to ConfigLoader.
 */
package ec02.data;

import ec02.config.ConfigLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class CallerFacade {
	
	private static ConfigLoader config;
	private static CacheData cache;
	private static boolean traceEnable;

	static {
		config = ConfigLoader.getInstance();
		cache = CacheData.getInstance();
		traceEnable = false;
	}

	/**
	 * The session is stored with the cache's default one-week lifetime, and repeated adds do not
	 * extend it.
	 */
	public static void addCache(String session) {
		cache.addCache(session);
	}

	/**
	 * Stays true until the cache sweep drops the session after its lifetime has passed.
	 */
	public static boolean hasTraceNumberSession(String session) {
		return cache.isAvailable(session);
	}

	/**
	 * This runtime flag is toggled by openTrace and closeTrace and is independent of
	 * isTraceNumberEnable, which comes from configuration.
	 */
	public static boolean isTraceEnable() {
		return traceEnable;
	}
	public static void openTrace(){
		traceEnable = true;
	}
	public static void closeTrace(){
		traceEnable = false;
	}
	

	public static String getLibraryFunction() {
		return config.getAFLibraryFunction();
	}

	public static String getLibraryDirectory() {
		return config.getLibrayDirectory();
	}

	public static HashMap<String, HashMap<String, String>> getColdConfig() {
		return config.getColdConfiguration();
	}

	public static HashMap<String, ArrayList<String>> getWarmConfig() {
		return config.getWarmConfiguration();
	}

	public static boolean isTraceNumberEnable() {
		return config.isTraceNumberEnable();
	}

	public static TraceNumber getTraceNumber() {
		return config.getTraceNumber();
	}

	public static boolean isOutgoingMsgEncode() {
		return config.isOutgoingMsgEncode();
	}

	public static boolean isOutgoingMsgTrim() {
		return config.isOutgoingMsgTrim();
	}

	public static ConfigLoader getConfig() {
		return config;
	}
}
