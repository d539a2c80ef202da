/*
 * Fixed status and error message texts for logging and output. Several end with a colon or a colon
 * and space, so a detail such as a file, class or service name is appended after them, and two end
 * with a newline.
 */
package ec02.interfaces.constant;

public interface IMessage {
	public static final String NOT_FOUND = "not found";
	public static final String MSG_CONNOT_READ_SERVICE_NAME = "warning : cannot read service name";
	public static final String MSG_JARFILE_NOT_FOUND = "jar file not found : ";
	public static final String MSG_LOAD_CONFIG_SUCCESS = "load configuration instance completed";
	public static final String MSG_SET_EC02_FILE_SUCCESS = "EC02 Config file :";
	public static final String MSG_LOAD_EC02_CONF_SUCCESS = "load EC02 configuration success";
	public static final String MSG_SET_SERVICE_NAME_SUCCESS = "set service name : ";
	public static final String MSG_EC02_NOT_HAS_AF_CONF = "Cannot find configuration :"; 
	public static final String MSG_LOAD_COLD_SUCCESS = "load cold config success";
	public static final String MSG_LOAD_WARM_SUCCESS = "load warm config success";
	public static final String MSG_INITIAL_LOG_PROPERTY_SUCCESS = "load log config success";
	/**
	 * This text and the next end with a newline so each prints on its own line; the user named in
	 * the next text equals EC_SERVER_USER.
	 */
	public static final String MSG_SERVER_STARTED = "Server started with Jetty\n";
	public static final String MSG_REQUIRE_TORO_USER_WARNING = "ERROR : Please start with toro user!\n";
	public static final String MSG_NOREPLY_FOUND = "found noreply message comming: ";
	public static final String MSG_FINISHED_RELOAD = "reload configuration complete";
	
	
	/**
	 * MSG_ERROR_CLASS_NOT_FOUND, MSG_ERROR_INVALID_INS, MSG_ERROR_INVALID_RET and
	 * MSG_ERROR_INVALID_MSG end in a colon and expect the offending value appended, while the
	 * other error texts stand alone.
	 */
	public static final String MSG_ERROR_CLASS_NOT_FOUND = "class not found : ";
	public static final String MSG_ERROR_CHECK_USER_ERROR = "ERROR : check user error";
	public static final String MSG_ERROR_ECDIALOGUE_NULL = "ECDialogue is null";
	public static final String MSG_ERROR_INVALID_INS = "invalid instance format :";
	public static final String MSG_ERROR_INVALID_RET = "invalid raw event type,recieve ret : ";
	public static final String MSG_ERROR_INVALID_MSG = "invalid message, not well-form :";
	public static final String MSG_ERROR_INVALID_LIB_DIR = "invalid library directory";
	public static final String MSG_ERROR_INVALID_LIB = "Jar file not founded";
	public static final String MSG_ERROR_NOT_INITIAL_SERVICE = "initialize service, fail";
	public static final String MSG_ERROR_CANT_RELOAD = "reload configuration, fail";
	
}
