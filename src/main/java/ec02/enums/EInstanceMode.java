/*
 * Distinguishes two instance modes, STRING and FILE, with no attached data.
 */
package ec02.enums;

public enum EInstanceMode {
	STRING,
	FILE
}
