/*
 * Builds one GlobalData over a DataBuffer and fills its package-private fields from outside that
 * package. The same GlobalData object is then handed out through getGlobalData, so values set
 * through the proxy are what an application reads through the getters. Each setter just overwrites
 * its field, in any order.
 */
package ec02.af.data;

import ec02.af.enums.EStatus;
import ec02.data.E01Data;
import ec02.utils.DataBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the database answer on a GlobalData, whose setters applications can't reach.
 */
public class GlobalDataProxy {
	private GlobalData globalData;

	public GlobalDataProxy(DataBuffer dataBuffer) {
		// Starts the answer list empty, so getE01Data gives an empty list rather than null when no
		// database answer came.
		this(dataBuffer, new ArrayList<E01Data>());
	}

	public GlobalDataProxy(DataBuffer dataBuffer, List<E01Data> e01Data) {
		// The list is stored as given, not copied, so later changes the caller makes to it show
		// through getE01Data.
		globalData = new GlobalData(dataBuffer, e01Data);
	}

	public void setCmdName(String cmdName) {
		globalData.setCmdName(cmdName);
	}

	public void setDescription(String description) {
		globalData.setDescription(description);
	}

	public void setResultCode(String resultCode) {
		globalData.setResultCode(resultCode);
	}

	public void setData(String data) {
		globalData.setData(data);
	}

	public void setMessageType(String messageType) {
		globalData.setMessageType(messageType);
	}

	public void setTransactionId(String transactionId) {
		globalData.setTransactionId(transactionId);
	}

	public void setMessageId(String messageId) {
		globalData.setMessageId(messageId);
	}

	public void setStatus(EStatus status) {
		globalData.setStatus(status);
	}

	/**
	 * Always the one GlobalData built in the constructor.
	 */
	public GlobalData getGlobalData() {
		return globalData;
	}
}
