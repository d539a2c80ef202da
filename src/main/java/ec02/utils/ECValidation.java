package ec02.utils;

import ec02.af.data.EquinoxRawData;
import ec02.exception.ECValidationException;
import ec02.interfaces.constant.IConstant;

import java.util.List;

/**
 * Checks on values and on the raw data an application sends.
 */
public class ECValidation implements IConstant {

	public static boolean isNotNullOrEmpty(String value) {
		return value != null && !value.isEmpty();
	}

	public static boolean isPositiveNumber(String value) {
		return value != null && RegularMachine.matches(EC_REGEX_POSITIVE_NUMBER, value);
	}

	/**
	 * Each raw data names its to, name and type, and a ret where present fits EC_REGEX_RET.
	 */
	public static void validate(List<EquinoxRawData> rawDatas) throws ECValidationException {
		for (EquinoxRawData rawData : rawDatas) {
			if (rawData == null) {
				throw new ECValidationException("raw data is null");
			}
			String[] required = { EQX_RAW_TO, EQX_RAW_NAME, EQX_RAW_TYPE };
			for (String attribute : required) {
				if (!isNotNullOrEmpty(rawData.getRawDataAttribute(attribute))) {
					throw new ECValidationException("raw data has no " + attribute);
				}
			}
			if (rawData.hasAttr(EQX_RAW_RET) && !RegularMachine.matches(EC_REGEX_RET, rawData.getRet())) {
				throw new ECValidationException("invalid raw data ret : " + rawData.getRet());
			}
		}
	}
}
