package ec02.utils;

/**
 * Helpers on message addresses.
 */
public class ECUtils {

	/**
	 * The application name is the first part of via: "app1.ES00.1" gives "app1".
	 */
	public static String getApplicationName(String via) {
		if (via == null) {
			return "";
		}
		return via.split("[.]")[0];
	}
}
