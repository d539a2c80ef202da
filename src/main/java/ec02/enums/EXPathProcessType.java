/*
 * Enumerates four XPath processing kinds, with no data attached.
 */
package ec02.enums;

public enum EXPathProcessType {
	INNERTEXT,
	TOKEN,
	CONTAINS,
	REGEX;
}
