/*
 * Groups configuration key strings into two nested holders, Cold and Warm, each defining VALUE as
 * value. The classes only hold constants, so keys are referenced as Cold.LISTENER_PORT or
 * Warm.SFLOG.
 */
package ec02.interfaces.constant;

public interface IConfiguration {
	
	/**
	 * Section names here, such as HomeDirectory, Application, Listener and Library, equal
	 * EConfiguration constant names, so either form can be compared as a string.
	 */
	public class Cold{
		public static final String VALUE = "value";
		public static final String HOME_DIRECTORY = "HomeDirectory";
		public static final String APPLICATION = "Application";
		public static final String APPLICATION_GROUP = "group";
		public static final String APPLICATION_SERVICE = "service";
		public static final String APPLICATION_INSTANCE = "instance";
		public static final String LISTENER = "Listener";
		public static final String LISTENER_PORT = "port";
		public static final String LISTENER_BACKLOG = "backlog";
		public static final String LIBRARY = "Library";
		public static final String LIBRARY_DIRECTORY = "directory";
		public static final String LIBRARY_NAME = "name";
		public static final String LIBRARY_FUNCTION = "function";
	}
	
	/**
	 * SFLOG, AFLOG and LogMaxFileSize equal EConfiguration constant names, while TraceType and
	 * TraceNumber have no EConfiguration counterpart.
	 */
	public class Warm{
		public static final String VALUE = "value";
		public static final String SFLOG = "SFLOG";
		public static final String AFLOG = "AFLOG";
		public static final String LOGMAXFILESIZE = "LogMaxFileSize";
		public static final String TRACETYPE = "TraceType";
		public static final String TRACENUMBER = "TraceNumber";
	}

}
