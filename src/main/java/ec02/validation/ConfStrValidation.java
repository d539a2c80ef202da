/*
 * Parses a configuration string into a DOM and checks it with XPath before it is used. The cold
 * and warm sections and the needed cold attributes must be present and not blank, the listener,
 * file-size and message-flag values must match their patterns, and SFLOG and AFLOG must list known
 * log levels. validate parses into the document field that every helper reads, and the first
 * failed check throws and skips the rest.
 */
package ec02.validation;

import ec02.enums.EConfiguration;
import ec02.enums.ELogLevel;
import ec02.exception.ConfStrValidationException;
import ec02.interfaces.constant.IConfiguration;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.IMessage;
import ec02.utils.RegularMachine;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Checks a configuration string before it is loaded: well-formed, with what the program reads,
 * and each value in its form.
 */
public class ConfStrValidation implements IConstant, IMessage {
	/**
	 * Replaced by each validate call; value evaluates every path against it.
	 */
	private Document document;
	private XPath xpath = XPathFactory.newInstance().newXPath();

	public void validate(String config) throws ConfStrValidationException {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(config)));
		} catch (Exception e) {
			throw new ConfStrValidationException("configuration not well-formed : " + e.getMessage(), e);
		}
		require("/configuration/" + EConfiguration.cold);
		require("/configuration/" + EConfiguration.warm);
		require(cold(IConfiguration.Cold.APPLICATION, IConfiguration.Cold.APPLICATION_GROUP));
		require(cold(IConfiguration.Cold.APPLICATION, IConfiguration.Cold.APPLICATION_SERVICE));
		require(cold(IConfiguration.Cold.APPLICATION, IConfiguration.Cold.APPLICATION_INSTANCE));
		require(cold(IConfiguration.Cold.LIBRARY, IConfiguration.Cold.LIBRARY_DIRECTORY));
		require(cold(IConfiguration.Cold.LIBRARY, IConfiguration.Cold.LIBRARY_FUNCTION));
		// The port must be present and match; the backlog is checked only when it is given.
		match(cold(IConfiguration.Cold.LISTENER, IConfiguration.Cold.LISTENER_PORT), EC_REGEX_POSITIVE_NUMBER, true);
		match(cold(IConfiguration.Cold.LISTENER, IConfiguration.Cold.LISTENER_BACKLOG), EC_REGEX_POSITIVE_NUMBER, false);
		match(warm(IConfiguration.Warm.LOGMAXFILESIZE), EC_REGEX_FILE_SIZE, false);
		match(warm(EConfiguration.IncomingMsgTrim.name()), EC_REGEX_BOOLEAN_WORD, false);
		match(warm(EConfiguration.OutgoingMsgTrim.name()), EC_REGEX_BOOLEAN_WORD, false);
		match(warm(EConfiguration.OutgoingMsgEncode.name()), EC_REGEX_BOOLEAN_WORD, false);
		logLevels(warm(IConfiguration.Warm.SFLOG));
		logLevels(warm(IConfiguration.Warm.AFLOG));
	}

	/**
	 * Builds /configuration/<cold>/<element>/@<attribute>, the path to one attribute of a cold
	 * element.
	 */
	private static String cold(String element, String attribute) {
		return "/configuration/" + EConfiguration.cold + "/" + element + "/@" + attribute;
	}

	private static String warm(String element) {
		return "/configuration/" + EConfiguration.warm + "/" + element + "/@" + IConfiguration.Warm.VALUE;
	}

	private String value(String path) throws ConfStrValidationException {
		try {
			return xpath.evaluate(path, document);
		} catch (XPathExpressionException e) {
			throw new ConfStrValidationException(path, e);
		}
	}

	/**
	 * XPath count() read back as a string is "0" exactly when nothing matches, so an attribute
	 * that exists with an empty value still counts as present.
	 */
	private boolean present(String path) throws ConfStrValidationException {
		return !"0".equals(value("count(" + path + ")"));
	}

	private void require(String path) throws ConfStrValidationException {
		// Only attribute paths are also checked for a blank value; an element path such as the
		// warm section passes once the element exists, even if it is empty.
		if (!present(path) || (path.contains("@") && value(path).trim().isEmpty())) {
			throw new ConfStrValidationException(MSG_EC02_NOT_HAS_AF_CONF + path);
		}
	}

	/**
	 * An absent value passes unless required; a present one must match the pattern.
	 */
	private void match(String path, String regex, boolean required) throws ConfStrValidationException {
		// An absent node evaluates to "", so a required value that is missing is rejected unless
		// the pattern accepts an empty string.
		String value = value(path);
		if ((required || present(path)) && !RegularMachine.matches(regex, value)) {
			throw new ConfStrValidationException("invalid value of " + path + " : " + value);
		}
	}

	private void logLevels(String path) throws ConfStrValidationException {
		String value = value(path);
		if (value.isEmpty()) {
			return;
		}
		// Levels are split on "|" and must be exact ELogLevel names, so "INFO|LOUD" fails on LOUD
		// because valueOf is case-sensitive.
		for (String level : value.split("\\|")) {
			try {
				ELogLevel.valueOf(level);
			} catch (IllegalArgumentException e) {
				throw new ConfStrValidationException("invalid log level of " + path + " : " + level, e);
			}
		}
	}
}
