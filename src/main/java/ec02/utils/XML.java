package ec02.utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Attribute extraction from message text, and XML escaping.
 */
public class XML {

	/**
	 * @return the value of the first attribute of that name in the message, or "" when absent
	 */
	public static String extractValueFromAttribute(String message, String attribute) {
		if (message == null) {
			return "";
		}
		Matcher m = Pattern.compile("\\s" + Pattern.quote(attribute) + "\\s*=\\s*(\"|')(.*?)\\1").matcher(message);
		return m.find() ? m.group(2) : "";
	}

	/**
	 * Fills each key of the map with that attribute's value in the message.
	 */
	public static void extractValueFromAttribute(String message, Map<String, String> attributes) {
		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			entry.setValue(extractValueFromAttribute(message, entry.getKey()));
		}
	}

	/**
	 * Escapes the five XML special characters.
	 */
	public static String encode(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
