/*
 * Holds the process-wide configuration as a lazily created singleton. reload validates and parses
 * an XML string, turns the cold children into a map of element name to attributes and the warm
 * children into a map of element name to their value attributes, then swaps the document, both
 * maps and a fresh TraceNumber in together under the instance lock. The getters read those maps,
 * or walk the warm part of the stored document again on each call for service farms, number pools
 * and custom logs. Until a load succeeds, the XPath getters throw and the warm-element lookups
 * return empty lists.
 */
package ec02.config;

import ec02.af.data.ServiceFarm;
import ec02.af.data.ServiceNode;
import ec02.data.AFLogConf;
import ec02.data.TraceNumber;
import ec02.enums.EConfiguration;
import ec02.enums.ERoutingMethod;
import ec02.exception.ConfigLoaderException;
import ec02.exception.ServiceFarmException;
import ec02.interfaces.constant.IConfiguration;
import ec02.interfaces.constant.ILog;
import ec02.interfaces.constant.IMessage;
import ec02.log.LogManager;
import ec02.utils.ECLog;
import ec02.validation.ConfStrValidation;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The process-wide configuration: one XML string with the root configuration, a cold part and a
 * warm part. The README documents the elements it reads.
 */
public class ConfigLoader implements IMessage, ILog {
	/**
	 * Created by the first getInstance call; the constructor is private, so this is the only
	 * instance.
	 */
	private static ConfigLoader instance;

	/**
	 * Null until the first successful reload; isLoaded, evaluate and elements all test it.
	 */
	private Document document;
	/**
	 * A repeated cold element name keeps only the last element's attributes, since put overwrites.
	 */
	private HashMap<String, HashMap<String, String>> coldConfiguration = new HashMap<>();
	/**
	 * Repeats are kept in document order, and warmValue reads only the first.
	 */
	private HashMap<String, ArrayList<String>> warmConfiguration = new HashMap<>();
	private TraceNumber traceNumber = new TraceNumber();

	private ConfigLoader() {
	}

	/**
	 * Synchronized so that two threads racing on the first call cannot build two instances.
	 */
	public static synchronized ConfigLoader getInstance() {
		if (instance == null) {
			instance = new ConfigLoader();
		}
		return instance;
	}

	/**
	 * Loads the configuration that the service starts with.
	 * 
	 * @return false when the string is not a valid configuration
	 */
	public boolean firstLoad(String xml, String group, String service, String instance) {
		ECLog.i(MSG_SET_SERVICE_NAME_SUCCESS + group + "." + service + "." + instance);
		return reload(xml);
	}

	/**
	 * Puts a new configuration in place of the loaded one.
	 * 
	 * @return false when the string is not a valid configuration
	 */
	public boolean reload(String xml) {
		try {
			// Any exception from validation or parsing lands in the catch below, which returns
			// false and leaves the previously loaded configuration in place.
			new ConfStrValidation().validate(xml);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			// Everything is built into locals first, so a failure part way never touches the live
			// fields.
			HashMap<String, HashMap<String, String>> cold = new HashMap<>();
			for (Element element : part(doc, EConfiguration.cold, null)) {
				HashMap<String, String> attributes = new HashMap<>();
				NamedNodeMap map = element.getAttributes();
				for (int i = 0; i < map.getLength(); i++) {
					attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
				}
				cold.put(element.getTagName(), attributes);
			}
			HashMap<String, ArrayList<String>> warm = new HashMap<>();
			for (Element element : part(doc, EConfiguration.warm, null)) {
				if (!warm.containsKey(element.getTagName())) {
					warm.put(element.getTagName(), new ArrayList<String>());
				}
				warm.get(element.getTagName()).add(element.getAttribute(IConfiguration.Warm.VALUE));
			}
			TraceNumber trace = new TraceNumber();
			// The trace type falls back to none when the warm part has no trace-type element.
			trace.setType(warmValue(warm, IConfiguration.Warm.TRACETYPE, "none"));
			// All four fields change together under the same lock that getNodeValue, getNodeList
			// and elements take, so those never mix a document from one load with maps from
			// another.
			synchronized (this) {
				document = doc;
				coldConfiguration = cold;
				warmConfiguration = warm;
				traceNumber = trace;
			}
		} catch (Exception e) {
			ECLog.e(MSG_ERROR_CANT_RELOAD, e);
			return false;
		}
		// Runs after the swap, so the trace numbers go into the new TraceNumber from the warm map
		// just installed.
		if (isTraceNumberEnable()) {
			initialTraceFile();
		}
		LogManager.getInstance().initial();
		ECLog.i(MSG_LOAD_CONFIG_SUCCESS);
		return true;
	}

	/**
	 * Turns true on the first successful load; a later failed reload does not turn it back.
	 */
	public boolean isLoaded() {
		return document != null;
	}

	public synchronized String getNodeValue(String xpath) throws ConfigLoaderException {
		return (String) evaluate(xpath, XPathConstants.STRING);
	}

	public synchronized NodeList getNodeList(String xpath) throws ConfigLoaderException {
		return (NodeList) evaluate(xpath, XPathConstants.NODESET);
	}

	/**
	 * Callers hold the instance lock, so the document cannot be swapped during evaluation; a new
	 * XPath object is made on each call.
	 */
	private Object evaluate(String xpath, javax.xml.namespace.QName type) throws ConfigLoaderException {
		if (document == null) {
			throw new ConfigLoaderException("configuration not loaded");
		}
		try {
			return XPathFactory.newInstance().newXPath().evaluate(xpath, document, type);
		} catch (XPathExpressionException e) {
			throw new ConfigLoaderException("invalid xpath : " + xpath, e);
		}
	}

	/**
	 * Returns the live map; a reload installs a new map, so a reference kept from before still
	 * shows the old configuration.
	 */
	public HashMap<String, HashMap<String, String>> getColdConfiguration() {
		return coldConfiguration;
	}

	public HashMap<String, ArrayList<String>> getWarmConfiguration() {
		return warmConfiguration;
	}

	public String getAFLibraryFunction() {
		return coldValue(IConfiguration.Cold.LIBRARY, IConfiguration.Cold.LIBRARY_FUNCTION);
	}

	public String getLibrayDirectory() {
		return coldValue(IConfiguration.Cold.LIBRARY, IConfiguration.Cold.LIBRARY_DIRECTORY);
	}

	/**
	 * Only the first IncomingMsgTrim value counts, and anything but exactly "true", including no
	 * element at all, gives false.
	 */
	public boolean isIncomingMsgTrim() {
		return "true".equals(warmValue(warmConfiguration, EConfiguration.IncomingMsgTrim.name(), "false"));
	}

	public boolean isOutgoingMsgTrim() {
		return "true".equals(warmValue(warmConfiguration, EConfiguration.OutgoingMsgTrim.name(), "false"));
	}

	public boolean isOutgoingMsgEncode() {
		return "true".equals(warmValue(warmConfiguration, EConfiguration.OutgoingMsgEncode.name(), "false"));
	}

	public boolean isCustomLogEnable() {
		// Walks the warm part again on every call, so it reflects the latest load.
		return !getAFLogConfs().isEmpty();
	}

	/**
	 * Gives each custom log (warm AFLogConf) a log4j appender, ILog's defaults filling what is
	 * unset.
	 */
	public void initialAFLogConfiguration() {
		// For a custom log named audit, the logger audit gets level ALL with its own appender
		// audit and additivity false, so its lines stay out of parent loggers; File defaults to
		// ./log/audit.
		Properties properties = new Properties();
		for (AFLogConf conf : getAFLogConfs()) {
			String prefix = "log4j.appender." + conf.getLogName();
			properties.setProperty("log4j.logger." + conf.getLogName(), "ALL, " + conf.getLogName());
			properties.setProperty("log4j.additivity." + conf.getLogName(), "false");
			properties.setProperty(prefix, property(conf, "appender", DEFAULT_APPENDER_CLASS));
			properties.setProperty(prefix + ".File", property(conf, "File", "./log/" + conf.getLogName()));
			properties.setProperty(prefix + ".DatePattern", property(conf, "DatePattern", DEFAULT_DATE_PATTERN));
			properties.setProperty(prefix + ".Encoding", property(conf, "Encoding", DEFAULT_ENCODE));
			properties.setProperty(prefix + ".layout", property(conf, "layout", DEFAULT_LAYOUT_CLASS));
			properties.setProperty(prefix + ".layout.ConversionPattern", property(conf, "ConversionPattern", DEFAULT_LAYOUT));
		}
		PropertyConfigurator.configure(properties);
		ECLog.i(MSG_INITIAL_LOG_PROPERTY_SUCCESS);
	}

	public boolean isTraceNumberEnable() {
		return traceNumber.isEnable();
	}

	/**
	 * Adds each warm TraceNumber value to the trace numbers.
	 */
	public void initialTraceFile() {
		// Nothing is added when the warm part has no TraceNumber element.
		List<String> numbers = warmConfiguration.get(IConfiguration.Warm.TRACENUMBER);
		if (numbers != null) {
			for (String number : numbers) {
				traceNumber.addNumber(number);
			}
		}
	}

	public TraceNumber getTraceNumber() {
		return traceNumber;
	}

	public boolean isServiceFarmEnable() {
		return !elements("ServiceFarm").isEmpty();
	}

	/**
	 * @return each warm ServiceFarm with its ServiceNode children
	 */
	public List<ServiceFarm> getServiceFarms() throws ServiceFarmException {
		List<ServiceFarm> farms = new ArrayList<>();
		for (Element element : elements("ServiceFarm")) {
			// An unknown method makes valueOf throw, and a missing or non-numeric disablePeriod or
			// sensitivityThreshold makes parseInt throw, since getAttribute gives an empty string
			// for an absent attribute; neither is caught here.
			ServiceFarm farm = new ServiceFarm(ERoutingMethod.valueOf(element.getAttribute("method")));
			farm.setName(element.getAttribute("name"));
			farm.setDisablePeriod(Integer.parseInt(element.getAttribute("disablePeriod")));
			farm.setSensitivityThreshold(Integer.parseInt(element.getAttribute("sensitivityThreshold")));
			// Nodes are registered in document order; seq and priority must parse as integers too.
			for (Element node : children(element, "ServiceNode")) {
				farm.registServiceNode(new ServiceNode(Integer.parseInt(node.getAttribute("seq")), node.getAttribute("context"),
						Integer.parseInt(node.getAttribute("priority")), node.getAttribute("resource")));
			}
			farms.add(farm);
		}
		return farms;
	}

	/**
	 * @return each warm NumberPool's id to {size, offset}
	 */
	public HashMap<String, String[]> getNumberPool() {
		HashMap<String, String[]> pools = new HashMap<>();
		for (Element element : elements("NumberPool")) {
			// A repeated id keeps the last pool's size and offset, both left as unchecked strings.
			pools.put(element.getAttribute("id"), new String[] { element.getAttribute("size"), element.getAttribute("offset") });
		}
		return pools;
	}

	private List<AFLogConf> getAFLogConfs() {
		List<AFLogConf> confs = new ArrayList<>();
		for (Element element : elements("AFLogConf")) {
			// Every attribute, name included, becomes a property, so property can find File,
			// layout and the rest.
			AFLogConf conf = new AFLogConf();
			conf.setLogName(element.getAttribute("name"));
			NamedNodeMap map = element.getAttributes();
			for (int i = 0; i < map.getLength(); i++) {
				conf.addProperty(map.item(i).getNodeName(), map.item(i).getNodeValue());
			}
			confs.add(conf);
		}
		return confs;
	}

	private static String property(AFLogConf conf, String key, String defaultValue) {
		// An empty value selects the default.
		return conf.getProperties(key).isEmpty() ? defaultValue : conf.getProperties(key);
	}

	private String coldValue(String element, String attribute) {
		HashMap<String, String> attributes = coldConfiguration.get(element);
		// Null when the cold element or its attribute is missing.
		return attributes == null ? null : attributes.get(attribute);
	}

	private static String warmValue(HashMap<String, ArrayList<String>> warm, String name, String defaultValue) {
		List<String> values = warm.get(name);
		// A missing or empty list gives the default.
		return values == null || values.isEmpty() ? defaultValue : values.get(0);
	}

	private synchronized List<Element> elements(String warmName) {
		// Before the first load this is an empty list, which is how isServiceFarmEnable and
		// isCustomLogEnable report false.
		return document == null ? new ArrayList<Element>() : part(document, EConfiguration.warm, warmName);
	}

	/**
	 * @return the elements of that name (all, for null) in the cold or warm part
	 */
	private static List<Element> part(Document doc, EConfiguration part, String name) {
		List<Element> list = new ArrayList<>();
		// Only direct children of the root named cold or warm are searched, and only their direct
		// children are collected; deeper elements are not.
		for (Element element : children(doc.getDocumentElement(), part.name())) {
			list.addAll(children(element, name));
		}
		return list;
	}

	/**
	 * @return the child elements of parent with that name, all of them for null
	 */
	private static List<Element> children(Node parent, String name) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Text, comment and other non-element nodes are skipped.
			if (nodes.item(i) instanceof Element && (name == null || ((Element) nodes.item(i)).getTagName().equals(name))) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}
}
