/*
 * Mutable holder for one Equinox message: return code, diagnostics, timeout, session routing
 * fields, state, instance name, sequence and a raw data list. The flags switch one way only:
 * tickTimeout, tickSequenceInstance and timeoutUpdateDisable each set one, and no method resets
 * it. clone gives the copy its own list of the same raw data, while the copy constructor carries
 * over only session, via and application name.
 */
package ec02.af.data;

import ec02.utils.ECValidation;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         Holds the properties of the current Equinox message and session.
 */
public class EquinoxProperties implements Cloneable {

	/**
	 * All three are strings, so the timeout of ten is kept as text and not parsed here.
	 */
	private String ret = "0", diag = "", timeout = "10";

	private String session = "unknown";

	private String via = "unknown";

	private String from = "unknown";

	private boolean timeoutUpdateFlag = true;

	private boolean timeoutFlag = false;

	private List<EquinoxRawData> rawDatas;

	private String instance = "";

	private String state = "unknown";

	private String applicationName = "unknown";

	/**
	 * Kept as text; increaseInstanceSeq parses it and writes it back.
	 */
	private String instanceSeq = "1";
	
	private boolean hasSeqIns = false;

	public EquinoxProperties() {
		rawDatas = new ArrayList<EquinoxRawData>();
	}

	/**
	 * Unlike clone, this copies only session, via and applicationName; ret, state, instance,
	 * sequence and flags return to their defaults, and the raw data list starts empty.
	 */
	public EquinoxProperties(EquinoxProperties clone) {
		rawDatas = new ArrayList<EquinoxRawData>();
		this.session = clone.getSession();
		this.via = clone.getVia();
		this.applicationName = clone.getApplicationName();
	}
	
	public void tickSequenceInstance(){
		hasSeqIns = true;
	}
	
	public boolean hasSequenceInstance(){
		return hasSeqIns;
	}

	public String getInstanceSeq(){
		return this.instanceSeq;
	}
	
	public void setInstanceSeq(final String seq){
		this.instanceSeq = seq;
	}
	
	public void tickTimeout() {
		this.timeoutFlag = true;
	}

	/**
	 * @return false once timeout updates have been disabled
	 */
	public boolean getTimeoutUpdateFlag() {
		return this.timeoutUpdateFlag;
	}

	public void setApplicationName(String name) {
		this.applicationName = name;
	}

	public boolean isTimeout() {
		return this.timeoutFlag;
	}

	public void timeoutUpdateDisable() {
		this.timeoutUpdateFlag = false;
	}

	public String getApplicationName() {
		return this.applicationName;
	}

	public String getInstance() {
		return this.instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSession(String session) {
		this.session = session;
	}

	@Deprecated
	public String getRet() {
		return this.ret;
	}

	/**
	 * Returns the same ret field as the deprecated getRet.
	 */
	public String retriveRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getDiag() {
		return this.diag;
	}

	public void setDiag(String diag) {
		this.diag = diag;
	}

	public String getTimeout() {
		return this.timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getSession() {
		return this.session;
	}

	public String getVia() {
		return this.via;
	}

	public void setVia(String via) {
		this.via = via;
	}

	public String getFrom() {
		return this.from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * A null list is accepted; afterwards addRawData does nothing and getRawDataSize returns -1.
	 */
	public void setRawData(List<EquinoxRawData> rawDatas) {
		this.rawDatas = rawDatas;
	}

	public void addRawData(EquinoxRawData rawData) {
		if (rawDatas != null) {
			rawDatas.add(rawData);

		}
	}

	/**
	 * The cast holds only while setRawData has been given an ArrayList or null, as both
	 * constructors already create an ArrayList.
	 */
	public ArrayList<EquinoxRawData> getRawDatas() {
		return (ArrayList<EquinoxRawData>) rawDatas;
	}

	public int getRawDataSize() {
		return rawDatas != null ? rawDatas.size() : -1;
	}

	/**
	 * The copy gets its own raw data list, holding the same raw data.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies every field as is, which suffices for the strings and booleans; only
		// the list is then replaced, so adding to the copy leaves this list unchanged, but both
		// lists hold the same EquinoxRawData objects.
		EquinoxProperties copy = (EquinoxProperties) super.clone();
		if (rawDatas != null)
			copy.rawDatas = new ArrayList<EquinoxRawData>(rawDatas);
		return copy;
	}

	public void increaseInstanceSeq() {
		// The value changes only when both checks pass; for example "3" becomes "4", while an
		// empty value or one that fails the number check is left as it was.
		if (ECValidation.isNotNullOrEmpty(instanceSeq) && ECValidation.isPositiveNumber(instanceSeq))
			this.instanceSeq = String.valueOf(Integer.parseInt(instanceSeq) + 1);
	}

}
