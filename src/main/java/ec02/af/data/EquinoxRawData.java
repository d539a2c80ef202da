/*
 * Holds one raw data item: a map of string attributes, an event type, a message body, a return
 * value fixed at construction, and the text of the raw element. Named getters such as getTo or
 * getInvoke read fixed keys of the map and give "" when absent, while getRawDataCDATAAttributes
 * reads attributes from the stored element text with a regex instead of from the map.
 */
package ec02.af.data;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 *         EquinoxRawData are those that need to be notified or invoked. <br>
 * 
 */
public class EquinoxRawData {

	/**
	 * Named setters write the keys to, name, ctype, invoke, ret, orig and type; putAttribute and
	 * addRawDataAttribute write any key in the same way.
	 */
	private Map<String, String> rawDataAttr;

	private String rawEventType = "Unknown";

	private String rawDataMessage = "";

	/**
	 * Set only by the one-argument constructor; there is no setter.
	 */
	private String eqxMsgRet = "";

	/**
	 * Stays null until setRawDataCDATAElement is called; no constructor sets it.
	 */
	private String rawDataCDATAElement;

	public EquinoxRawData() {
		rawDataAttr = new HashMap<String, String>();
	}

	public EquinoxRawData(String eqxMsgRet) {
		rawDataAttr = new HashMap<String, String>();
		this.eqxMsgRet = eqxMsgRet;
	}

	public String getEqxMessageRet() {
		return eqxMsgRet;
	}

	public void setTo(String value) {
		rawDataAttr.put("to", value);
	}

	public String getTo() {
		String result = rawDataAttr.get("to");
		return result != null ? result : "";
	}

	public void setName(String value) {
		rawDataAttr.put("name", value);
	}

	public String getName() {
		String result = rawDataAttr.get("name");
		return result != null ? result : "";
	}

	public void setCType(String value) {
		rawDataAttr.put("ctype", value);
	}

	public String getCType() {
		String result = rawDataAttr.get("ctype");
		return result != null ? result : "";
	}

	public String getRawEventType() {
		return rawEventType;
	}

	public void setRawEventType(String rawEventType) {
		this.rawEventType = rawEventType;
	}

	public void setRawDataAttributes(Map<String, String> rawDataAttr) {
		// Merges into the existing map rather than replacing it: with {to=a}, passing {name=b}
		// gives {to=a, name=b}, and keys present in both take the new value.
		this.rawDataAttr.putAll(rawDataAttr);
	}

	public Map<String, String> getRawDataAttributes() {
		// Returns the live map, so a caller's changes show up in every getter.
		return rawDataAttr;
	}

	public String getRawDataAttribute(String attr) {
		String result = rawDataAttr.get(attr);
		// A key stored with a null value also reads as "", although hasAttr reports it as present.
		return result != null ? result : "";
	}

	public void addRawDataAttribute(String key, String value) {
		rawDataAttr.put(key, value);
	}

	public void setRawMessage(String message) {
		this.rawDataMessage = message;
	}

	public String getRawDataMessage() {
		return rawDataMessage;
	}

	public void setInvoke(String value) {
		rawDataAttr.put("invoke", value);
	}

	/**
	 * get invoke rawData attribute.
	 * 
	 * @return default ""
	 */
	public String getInvoke() {
		String result = rawDataAttr.get("invoke");
		return result != null ? result : "";
	}

	/**
	 * @return default ""
	 */
	public String getRet() {
		String result = rawDataAttr.get("ret");
		return result != null ? result : "";
	}

	public void setRet(String value) {
		rawDataAttr.put("ret", value);
	}

	public String getOrig() {
		String result = rawDataAttr.get("orig");
		return result != null ? result : "";
	}

	public void setOrig(String value) {
		rawDataAttr.put("orig", value);
	}

	public String getType() {
		String result = rawDataAttr.get("type");
		return result != null ? result : "";
	}

	public void setType(String value) {
		rawDataAttr.put("type", value);
	}

	public boolean hasAttr(String attribute) {
		return rawDataAttr.containsKey(attribute);
	}

	public void putAttribute(String attribute, String value) {
		rawDataAttr.put(attribute, value);
	}

	/**
	 * if 'attribute' is not rawDataAttr, throws Exception.
	 * 
	 * @param attribute
	 * @throws Exception
	 */
	public void removeAttr(String attribute) throws Exception {
		// Checking first makes a missing key throw instead of passing silently.
		if (hasAttr(attribute)) {
			rawDataAttr.remove(attribute);
		} else {
			throw new Exception("attribute not available :" + attribute);
		}

	}

	public void setRawDataCDATAElement(final String rawDataCDATAElement) {
		this.rawDataCDATAElement = rawDataCDATAElement;
	}

	/**
	 * setRawDataCDATAElement must be called first. The attribute name goes into the regex
	 * unescaped. Example: for <EquinoxRawData name="a" ctype="x"> and "ctype", the match loses its
	 * prefix and quotes, leaving x; "type" does not match ctype, as the name must follow white
	 * space. Returns "" when nothing matches.
	 */
	public String getRawDataCDATAAttributes(String attribute) {
		/** (?is)<EquinoxRawData.*?\s(attribute)=".*?" */
		String rawDataAttribute = "";
		// (?is) ignores case and lets . cross line breaks, so a tag spread over several lines
		// still matches; find is called once, so only the first matching element counts.
		Pattern p = Pattern.compile("(?is)<EquinoxRawData.*?\\s" + attribute + "=\".*?\"");
		Matcher m = p.matcher(rawDataCDATAElement);
		if (m.find()) {
			rawDataAttribute = m.group().replaceAll("(?is)<EquinoxRawData.*?\\s" + attribute + "=\"|\"", "");
		}
		return rawDataAttribute;
	}
}
