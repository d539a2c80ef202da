/*
 * Names three packing targets, SMS, CBS and USSD, with no data attached.
 */
package ec02.enums;

public enum ECharPacking {
	SMS,
	CBS,
	USSD
}
