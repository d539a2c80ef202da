package ec02.af.abstracts;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.exception.ComposeInstanceException;
import ec02.af.exception.ConstructRawDataException;
import ec02.af.exception.ExtractInstanceException;
import ec02.af.exception.ExtractRawDataException;
import ec02.af.utils.EquinoxUtilities;
import ec02.interfaces.IEC02;

import java.util.ArrayList;

/**
 * 
 *         AF extension protocol. Implement trans protocol relation. if need to
 *         extend trans protocol, inherit this
 */
public abstract class AbstractAF implements IEC02 {

	/**
	 * Stays null until setEquinoxProperties is called, so subclasses should not read it during
	 * construction.
	 */
	private EquinoxProperties equinoxProperties;

	/**
	 * Each AF instance gets its own EquinoxUtilities, created with the object.
	 */
	private EquinoxUtilities equinoxUtilities = new EquinoxUtilities();

	public void setEquinoxProperties(EquinoxProperties properties) {
		/**
		 * the object injection
		 */
		this.equinoxProperties = properties;
	}

	/**
	 * get EquinoxUtilities
	 * 
	 * @return EquinoxUtilities
	 */
	public EquinoxUtilities getUtils() {
		return equinoxUtilities;
	}

	public EquinoxProperties getEquinoxProperties() {
		return equinoxProperties;
	}

	/**
	 * when connected, instance must be extract
	 * 
	 * @param messageString string xml format
	 * @return Object Template instance
	 * @throws ExtractInstanceException when extraction fails
	 */
	public abstract Object extractInstance(String messageString) throws ExtractInstanceException;

	/**
	 * <pre>
	 * when extract instance completed. attribute will be extracted.
	 * instance will be updated by rawData.
	 * </pre>
	 * 
	 * @param instance
	 *            extracted instance from ExtractInstance()
	 * @param rawDatas
	 *            list<rawData> extracted rawData from messageString
	 */
	public abstract void extractRawData(Object instance, ArrayList<EquinoxRawData> rawDatas)
			throws ExtractRawDataException;

	/**
	 * <pre>
	 * When the instance process is successfully complete, 
	 * the rawData has to be constructed.
	 * 
	 *             if i want to invoke rawData, 
	 *             you shall construct rawData before ComposeInstance.
	 *             because, composingInstance can not be changed
	 * 
	 * </pre>
	 */
	public abstract ArrayList<EquinoxRawData> constructRawData(Object instance) throws ConstructRawDataException;

	/**
	 * <pre>
	 * when process over and want to send cInstance
	 * instance must compose with xml format to convert string
	 * </pre>
	 * @param instance object. composed entity instance for complete
	 */
	public abstract String composeInstance(Object instance) throws ComposeInstanceException;

}
