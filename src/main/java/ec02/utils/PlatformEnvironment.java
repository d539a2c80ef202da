/*
 * Reads JVM system properties to tell whether the process runs on Windows and whether it runs as
 * the configured server user.
 */
package ec02.utils;

import ec02.interfaces.constant.IConstant;

public class PlatformEnvironment implements IConstant {
	public static boolean isWindowPlatform() {
		boolean isWindowsOS = false;
		String operatingSystems = System.getProperty("os.name");
		// A missing os.name counts as not Windows.
		if (operatingSystems == null) {
			operatingSystems = "";
		}
		operatingSystems = operatingSystems.toLowerCase();
		isWindowsOS = operatingSystems.contains("window");
		return isWindowsOS;
	}

	public static boolean isToroUser() {
		String userName = System.getProperty("user.name");
		// A missing user.name counts as the server user; otherwise the match ignores case.
		return (userName == null || userName.equalsIgnoreCase(EC_SERVER_USER));
	}
}
