/*
 * Wraps one EquinoxUtilities created in the constructor and forwards the setters and getDataBuffer
 * to it. getEquinoxUtilities returns that same wrapped object, so a change made through either
 * path affects the same state.
 */
package ec02.af.utils;

import ec02.af.data.GlobalData;
import ec02.utils.DataBuffer;

import java.util.ArrayList;
import java.util.HashMap;

public class EquinoxUtilitiesProxy {

	private EquinoxUtilities equinoxUtilities = null;
	
	public EquinoxUtilitiesProxy() {
		equinoxUtilities = new EquinoxUtilities();
	}
	
	public DataBuffer getDataBuffer() {
		return equinoxUtilities.getDataBuffer();
	}
	
	public void setHmColdconfig(HashMap<String, HashMap<String, String>> hmColdconfig) {
		equinoxUtilities.setHmColdconfig(hmColdconfig);
	}

	public void setHmWarmConfig(HashMap<String, ArrayList<String>> hmWarmConfig) {
		equinoxUtilities.setHmWarmConfig(hmWarmConfig);
	}

	public void setDatabuffer (DataBuffer dataBuffer) {
		equinoxUtilities.setDatabuffer(dataBuffer);
	}
	
	public void setGlobalData (GlobalData globalData) {
		equinoxUtilities.setGlobalData(globalData);
	}
	
	/**
	 * Returns the wrapped instance itself, not a copy.
	 */
	public EquinoxUtilities getEquinoxUtilities() {
		return equinoxUtilities;
	}
}
