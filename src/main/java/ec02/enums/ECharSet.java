/*
 * Enumerates three character set choices: septet, octet and UCS2.
 */
package ec02.enums;

public enum ECharSet {
	SEPTET,
	OCTET,
	UCS2
}
