package ec02.utils;

/**
 * String helpers for messages.
 */
public class ECStringUtils {

	/**
	 * Drops the white space at both ends and between tags.
	 */
	public static String trimString(String message) {
		return message.trim().replaceAll(">\\s+<", "><");
	}
}
