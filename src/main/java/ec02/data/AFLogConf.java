/*
 * Holds a log name and key/value properties; both getters return an empty string instead of null
 * when the key is absent or the name is unset.
 */
package ec02.data;

import java.util.HashMap;

public class AFLogConf {

	private String logName;

	private HashMap<String, String> props;

	public AFLogConf() {
		this.props = new HashMap<>();
	}

	public void addProperty(String key, String value) {
		props.put(key, value);
	}

	public String getProperties(String key) {
		return props.containsKey(key) ? props.get(key) : "";
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

	public String getLogName() {
		return logName == null ? "" : logName;
	}
}
