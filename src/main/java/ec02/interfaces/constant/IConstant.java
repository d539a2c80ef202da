/*
 * Shared string constants for message keys, return codes, encodings, XML paths, validation regexes
 * and message element and attribute names. Several repeat values found elsewhere, so a change must
 * be made in every matching place.
 */
package ec02.interfaces.constant;

public interface IConstant {
	/**
	 * Each *_KEY_SUFFIX value also starts with this delimiter, so key plus CONTEXT_KEY_SUFFIX
	 * reads as key@context.
	 */
	public static final String 	delimiter = "@";
	public static final String CONTEXT_KEY_SUFFIX = "@context";
	public static final String PRIORITY_KEY_SUFFIX = "@priority";
	public static final String RESOURCE_KEY_SUFFIX = "@resource";
	public static final String THRESHOLD_KEY_SUFFIX = "@threshold";
	/**
	 * Fits EC_REGEX_FILE_SIZE: digits starting 1-9, then a GB unit.
	 */
	public static final String EC_DEFAULT_LOG_MAXFILESIZE = "1GB";
	public static final String DOT = ".";
	/**
	 * Equals the code of EEqxMsgStatus R10, while RET_SUCCESS equals R0's code 0, both as strings.
	 */
	public static final String RET_CLEARSESSION = "10";
	public static final String RET_SUCCESS = "0";
	public static final String DEFAULT_TIMEOUT = "10";
	public static final String DEFAULT_STATE = "idle";
	public static final String EC_TYPE_NOREPLY = "noreply"; 
	public static final String EC_SERVER_USER = "toro";
	public static final String EC_ENCODING_EQX_MESSAGE = "tis-620";
	public static final String EC_ENCODING_XML = "UTF-8";
	public static final String EC_ENCODING_STREAM = "UTF-8";
	/**
	 * Concatenated from EC_ENCODING_EQX_MESSAGE, so the declaration reads encoding="tis-620" and
	 * follows any change to that constant, independently of EC_ENCODING_XML.
	 */
	public static final String EC_MESSAGE_META_DATA = "<?xml version=\"1.0\" encoding=\""+EC_ENCODING_EQX_MESSAGE+"\" ?>";
	public static final String EC_TIME_UNIT = "msec";
	
	
	/**
	 * E01_CTYPE and E01_NAME are both db, the same value as
	 * EEqxMsgStructure.EquinoxRawDataDatabase and the name filter inside EC_XPATH_EQX_DB.
	 */
	public static final String 	E01_RSC_NAME = "E01.0";
	public static final String 	E01_RESULTCODE = "resultcode"; 
	public static final String 	E01_DESC = "description"; 
	public static final String 	E01_CTYPE = "db"; 
	public static final String 	E01_VAL = "value";					
	public static final String 	E01_NAME = "db"; 					
	public static final String 	E01_ADD = "add"; 					
	public static final String 	E01_DELETE = "delete"; 				
	public static final String 	E01_SEARCH = "search"; 				
	public static final String 	E01_REPLACE = "replace"; 			
	public static final String 	E01_EXT_MSG = "ext-message"; 		
	public static final String 	E01_MSG = "message"; 				
	public static final String 	E01_FOREIGN = "foreign"; 			
	public static final String 	E01_CMD = "command"; 				
	public static final String 	E01_ID = "id"; 						
	public static final String 	E01_DATA = "data";					
	public static final String 	E01_OBJTYPE = "objecttype"; 		
	public static final String 	E01_KEY = "key"; 					
	public static final String 	E01_KEY0 = "key0"; 					
	public static final String 	E01_KEY1 = "key1"; 					
	public static final String 	E01_KEY2 = "key2";					
	public static final String 	E01_KEY3 = "key3";					
	public static final String 	E01_KEY4 = "key4";
	public static final String 	E01_ATOMIC = "atomic";
	public static final String 	E01_ATOMIC_NAME = "name";
	public static final String 	E01_ATOMIC_VALUE = "value";
	public static final String 	E01_ATOMIC_MIN = "min";
	public static final String 	E01_ATOMIC_MAX = "max";
	
	public static final String 	EC_E03 = "E03"; 					
	public static final String 	EC_E03_NAME = "EQALARM"; 			
	public static final String 	EC_E04_NAME = "EQSTAT"; 			
	public static final String 	EC_E04 = "E04"; 					
	public static final String 	EC_E06 = "E06"; 					
	public static final String 	EC_E06_NAME = "EQLOG";				
	public static final String 	EC_ES00 = "ES00"; 
	
	
	/**
	 * The first path selects every attribute of the root EquinoxMessage element and the second
	 * every child element; the db paths pick the EquinoxRawData whose name is db.
	 */
	public static final String 	EC_XPATH_EQX_MSG = "/EquinoxMessage/@*";   					
	public static final String 	EC_XPATH_EQX_RAWDATA = "/EquinoxMessage/*";      			 
	public static final String 	EC_XPATH_EQX_INSTANCE = "/EquinoxMessage/EquinoxInstance/value/@val";      			
	public static final String 	EC_XPATH_EQX_DB = "/EquinoxMessage/EquinoxRawData[@name='db']/*";       	  		
	public static final String 	EC_XPATH_EQX_DB_INVOKE = "/EquinoxMessage/EquinoxRawData[@name='db']/@invoke";	   
	public static final String 	EC_XPATH_GROUP = "//Application/@group";
	
	public static final String  EC_REGEX_IPV4 = "^(([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])\\.){3}([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])$";
	public static final String  EC_REGEX_IPV4_WITH_SUBNET = "^(([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])\\.){3}([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])/[\\d]{1,2}";
	/**
	 * No leading zero allowed: 42 matches, while 0 and 042 do not.
	 */
	public static final String  EC_REGEX_POSITIVE_NUMBER = "[1-9][\\d]*";
	/**
	 * Digits starting 1-9, then an optional two-letter unit ending in B: 512MB and 100 match, 0KB
	 * does not.
	 */
	public static final String  EC_REGEX_FILE_SIZE = "[1-9][\\d]*([K|M|G|T]B)?";
	public static final String  EC_REGEX_BOOLEAN_WORD = "true|false";
	/**
	 * Accepts single codes 0 to 4, matching EEqxMsgStatus R0 to R4 but not R10's 10.
	 */
	public static final String  EC_REGEX_RET = "0|1|2|3|4";
	/**
	 * Exactly 32 binary digits, one per bit of an IPv4 address.
	 */
	public static final String  EC_REGEX_IPV4_BIT = "[01]{32}";
	public static final String  EC_REGEX_BIT_STR = "[01]+";
	public static final String  EC_REGEX_DEC_STR = "[\\d]+";
	/**
	 * Optional digits followed by one unit letter at the end, so 30M and 2D match.
	 */
	public static final String  EC_REGEX_TIME_STR = "[\\d]*[D|H|M]$";
	
	// EquinoxRawData tag key
	public static final String EQX_MSG = "EquinoxMessage";
	/**
	 * EQX_MSG, EQX_RAWDATA and EQX_INSTANCE are the same element names used as path steps in the
	 * EC_XPATH_ constants.
	 */
	public static final String EQX_RAWDATA = "EquinoxRawData";
	public static final String EQX_INSTANCE = "EquinoxInstance";
	public static final String EQX_INSTANCE_VAL = "value";
	public static final String EQX_MSG_RET = "ret";
	public static final String EQX_MSG_DIAG = "diag";
	public static final String EQX_MSG_FROM = "from";
	public static final String EQX_MSG_SESSION = "session";
	public static final String EQX_MSG_TIMEOUT = "timeout";
	public static final String EQX_MSG_VIA = "via";

	// define the allowed one EquinoxRawData name
	public static final String EQX_RAW_CTYPE = "ctype";
	/**
	 * to, name, type, invoke and ctype equal the EEqxMsgAttribute values, and ret equals
	 * MESSAGE_STATUS's name.
	 */
	public static final String EQX_RAW_INVOKE = "invoke";
	public static final String EQX_RAW_TO = "to";
	public static final String EQX_RAW_NAME = "name";
	public static final String EQX_RAW_TYPE = "type";
	public static final String EQX_RAW_RET = "ret";
	public static final String EQX_RAW_ID = "id";
}
