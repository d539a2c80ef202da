/*
 * parse turns the message string into EquinoxProperties: root attributes first, then each RawData
 * and Instance child of the root in document order. While reading raw data it also records the
 * invoke, type and answer elements of any raw data named as the database, so getE01Data,
 * getE01Invoke and getE01MessageType mean something only after parse. A second parse on the same
 * object appends to the same answer list.
 */
package ec02.utils;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.KeyObject;
import ec02.data.E01Data;
import ec02.enums.ECommandName;
import ec02.enums.EEqxMsgStatus;
import ec02.exception.MsgParserException;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.IMessage;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads an incoming EquinoxMessage into EquinoxProperties, and its database answer (the raw data
 * named "db") into E01Data.
 */
public class MessageTransform implements IConstant, IMessage {
	private String message;
	/**
	 * Several database raw data in one message all add to this one list, while invoke and type
	 * keep the last one's values.
	 */
	private List<E01Data> e01Data = new ArrayList<>();
	private String e01Invoke = "";
	private String e01MessageType = "";
	/**
	 * Made on first use and reused for every raw data this object reads.
	 */
	private Transformer transformer;

	public MessageTransform(String message) {
		this.message = message;
	}

	public EquinoxProperties parse() throws MsgParserException {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(message))).getDocumentElement();
		} catch (Exception e) {
			throw new MsgParserException(MSG_ERROR_INVALID_MSG + e.getMessage(), e);
		}
		// A well-formed document with any other root tag is rejected.
		if (!EQX_MSG.equals(root.getTagName())) {
			throw new MsgParserException(MSG_ERROR_INVALID_MSG + root.getTagName());
		}
		EquinoxProperties properties = new EquinoxProperties();
		if (root.hasAttribute(EQX_MSG_SESSION)) {
			properties.setSession(root.getAttribute(EQX_MSG_SESSION));
		}
		if (root.hasAttribute(EQX_MSG_VIA)) {
			properties.setVia(root.getAttribute(EQX_MSG_VIA));
		}
		if (root.hasAttribute(EQX_MSG_FROM)) {
			properties.setFrom(root.getAttribute(EQX_MSG_FROM));
		}
		if (root.hasAttribute(EQX_MSG_RET)) {
			properties.setRet(root.getAttribute(EQX_MSG_RET));
		}
		if (root.hasAttribute(EQX_MSG_DIAG)) {
			properties.setDiag(root.getAttribute(EQX_MSG_DIAG));
		}
		if (root.hasAttribute(EQX_MSG_TIMEOUT)) {
			properties.setTimeout(root.getAttribute(EQX_MSG_TIMEOUT));
		}
		// Runs after the attributes so that via is already set.
		properties.setApplicationName(ECUtils.getApplicationName(properties.getVia()));

		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (!(children.item(i) instanceof Element)) {
				continue;
			}
			Element child = (Element) children.item(i);
			if (EQX_RAWDATA.equals(child.getTagName())) {
				// The value from retriveRet becomes the ret of any raw data that carries none of
				// its own.
				properties.addRawData(rawData(child, properties.retriveRet()));
			} else if (EQX_INSTANCE.equals(child.getTagName())) {
				instance(child, properties);
			}
		}
		return properties;
	}

	private EquinoxRawData rawData(Element element, String messageRet) throws MsgParserException {
		// A ret of 0 selects the status R0; a ret with no matching constant makes valueOf throw,
		// reported as an invalid ret.
		String ret = element.hasAttribute(EQX_RAW_RET) ? element.getAttribute(EQX_RAW_RET) : messageRet;
		EEqxMsgStatus status;
		try {
			status = EEqxMsgStatus.valueOf("R" + ret);
		} catch (IllegalArgumentException e) {
			throw new MsgParserException(MSG_ERROR_INVALID_RET + ret, e);
		}
		EquinoxRawData rawData = new EquinoxRawData(ret);
		rawData.setRawEventType(status.getEvent());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			rawData.addRawDataAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		// Text content joins all descendant text, so for a database answer with child elements the
		// full element is kept separately below.
		rawData.setRawMessage(element.getTextContent());
		try {
			if (transformer == null) {
				transformer = TransformerFactory.newInstance().newTransformer();
				// The declaration is left out so the stored string is the RawData element alone,
				// attributes and children included.
				transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			}
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(element), new StreamResult(writer));
			rawData.setRawDataCDATAElement(writer.toString());
		} catch (Exception e) {
			throw new MsgParserException(e);
		}

		// A raw data with no name attribute gives an empty string here and is never taken as a
		// database answer.
		if (E01_NAME.equals(element.getAttribute(EQX_RAW_NAME))) {
			e01Invoke = element.getAttribute(EQX_RAW_INVOKE);
			e01MessageType = element.getAttribute(EQX_RAW_TYPE);
			NodeList answers = element.getChildNodes();
			for (int i = 0; i < answers.getLength(); i++) {
				if (answers.item(i) instanceof Element) {
					// Each element child is one answer; text between them is skipped.
					e01Data.add(e01((Element) answers.item(i)));
				}
			}
		}
		return rawData;
	}

	/**
	 * The instance value is written as state::instance::seq.
	 */
	private static void instance(Element element, EquinoxProperties properties) throws MsgParserException {
		NodeList values = element.getElementsByTagName(EQX_INSTANCE_VAL);
		// Only the first value element counts; a missing element or empty val leaves state,
		// instance and seq unset.
		String value = values.getLength() > 0 ? ((Element) values.item(0)).getAttribute("val") : "";
		if (value.isEmpty()) {
			return;
		}
		// For "active::abc::3", first is 6 and last is 11, giving state "active", instance "abc"
		// and seq "3". With one "::" or none, first equals last and the value is rejected; with
		// more than two, the middle ones stay inside the instance.
		int first = value.indexOf("::");
		int last = value.lastIndexOf("::");
		if (first == last || !ECValidation.isPositiveNumber(value.substring(last + 2))) {
			throw new MsgParserException(MSG_ERROR_INVALID_INS + value);
		}
		properties.setState(value.substring(0, first));
		properties.setInstance(value.substring(first + 2, last));
		properties.setInstanceSeq(value.substring(last + 2));
	}

	/**
	 * One answer element, the mirror of what MessageBuilder writes for a request.
	 */
	private static E01Data e01(Element element) throws MsgParserException {
		E01Data data = new E01Data(element.getAttribute(E01_ID));
		try {
			// Upper-casing maps add to ADD; an unknown command makes valueOf throw
			// IllegalArgumentException, turned into a MsgParserException below.
			data.setCmdName(ECommandName.valueOf(element.getAttribute(E01_CMD).toUpperCase()));
			data.setResultCode(element.getAttribute(E01_RESULTCODE));
			data.setDescription(element.getAttribute(E01_DESC));
			data.setData(element.getAttribute(E01_DATA));
			NodeList dataElements = element.getElementsByTagName(E01_DATA);
			// A data attribute wins; only without it is the val of the first nested data element
			// used.
			if (!element.hasAttribute(E01_DATA) && dataElements.getLength() > 0) {
				data.setData(((Element) dataElements.item(0)).getAttribute(E01_VAL));
			}
			if (E01_ATOMIC.equals(element.getTagName())) {
				data.isAtomicMessage(true);
				data.setAtomicName(element.getAttribute(E01_ATOMIC_NAME));
				if (element.hasAttribute(E01_ATOMIC_VALUE)) {
					// parseLong throws NumberFormatException, a subclass of
					// IllegalArgumentException, so a bad number lands in the same catch.
					data.setAtomicValue(Long.parseLong(element.getAttribute(E01_ATOMIC_VALUE)));
				}
				if (element.hasAttribute(E01_ATOMIC_MIN)) {
					data.setAtomicMin(Long.valueOf(element.getAttribute(E01_ATOMIC_MIN)));
				}
				if (element.hasAttribute(E01_ATOMIC_MAX)) {
					data.setAtomicMax(Long.valueOf(element.getAttribute(E01_ATOMIC_MAX)));
				}
				// Atomic answers return here with no key object.
				return data;
			}
		} catch (IllegalArgumentException e) {
			throw new MsgParserException("invalid db answer : " + e.getMessage(), e);
		}
		if (E01_EXT_MSG.equals(element.getTagName())) {
			data.extendMessage();
		}
		data.setKeyObject(keyObject(element));
		// getElementsByTagName searches all descendants, so foreign key objects nested at any
		// depth are collected.
		NodeList foreigns = element.getElementsByTagName(E01_FOREIGN);
		for (int i = 0; i < foreigns.getLength(); i++) {
			data.addKeyObjectToList(keyObject((Element) foreigns.item(i)));
		}
		return data;
	}

	/**
	 * Keys come from key0 to key4, or from an ext-message's key list.
	 */
	private static KeyObject keyObject(Element element) {
		List<String> keys = new ArrayList<>();
		if (element.hasAttribute(E01_KEY)) {
			// A comma list gives one key per item, and key0 to key4 are appended after it.
			keys.addAll(Arrays.asList(element.getAttribute(E01_KEY).split(",")));
		}
		// Stops at the first missing index, so key0 and key2 without key1 yield only key0's value.
		for (int k = 0; k < 5 && element.hasAttribute(E01_KEY + k); k++) {
			keys.add(element.getAttribute(E01_KEY + k));
		}
		return new KeyObject(element.getAttribute(E01_OBJTYPE), keys.toArray(new String[0]));
	}

	/**
	 * Returns the live list that parse fills.
	 */
	public List<E01Data> getE01Data() {
		return e01Data;
	}

	public String getE01Invoke() {
		return e01Invoke;
	}

	public String getE01MessageType() {
		return e01MessageType;
	}
}
