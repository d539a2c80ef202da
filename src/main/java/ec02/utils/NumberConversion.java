/*
 * Converts between binary and decimal digit strings, checking each input against a registered
 * pattern first and throwing NumberConversionException when it does not match.
 */
package ec02.utils;

import ec02.exception.NumberConversionException;
import ec02.interfaces.constant.IConstant;

public class NumberConversion implements IConstant {
	/**
	 * 將二進位字串轉換成十進位字串
	 * @param strBinary
	 * @return
	 * @throws NumberConversionException
	 */
	public static String BinaryToDecimal(final String strBinary) throws NumberConversionException {
		// More than 31 digits makes parseInt throw.
		if (RegularMachine.matches(EC_REGEX_BIT_STR, strBinary)) {
			// Parses base 2 and returns the value as plain decimal text, so "101" gives "5".
			return String.valueOf(Integer.parseInt(strBinary, 2));
		} else {
			throw new NumberConversionException("invalid binary string : " + strBinary);
		}
	}
	/**
	 * 將十進位字串轉換成二進位字串
	 * @param strNumber 十進位字串
	 * @return
	 * @throws NumberConversionException
	 */
	public static String DecimalToBinary(final String strNumber) throws NumberConversionException {
		if (RegularMachine.matches(EC_REGEX_DEC_STR, strNumber)) {
			// Digits come out least significant first and are padded, then reversed: "5" builds
			// "101", pads to "10100000" and returns "00000101"; "0" skips the loop and gives
			// "00000000".
			int number = Integer.valueOf(strNumber);
			StringBuilder sb = new StringBuilder();
			while (number > 0) {
				sb.append(number % 2);
				number = number / 2;
			}
			// Pads only up to 8 digits; values above 255 keep their full length.
			while (sb.toString().length() < 8) {
				sb.append("0");
			}
			return sb.reverse().toString();
		} else {
			throw new NumberConversionException("invalid input string number : " + strNumber);
		}
	}
}
