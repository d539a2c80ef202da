package ec02.interfaces;

import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.exception.ActionProcessException;

import java.util.ArrayList;

/**
 * Implementers must supply both methods. ecdata is declared as ArrayList, so a caller holding
 * another List type must copy it first.
 */
public interface IEC02 {
	
	/**
	 * Validates an EC02 protocol configuration string.
	 * @param configuration
	 * @return pass or fail
	 */
	public boolean verifyAFConfiguration(String configuration);
	
	/**
	 * This method is the main implementation of the application protocol.
	 * @param uvprop
	 * @param ecdata
	 * @param instance
	 * @throws ActionProcessException this is the only allow exception for EC02 application protocol development
	 */
	public ECDialogue actionProcess(EquinoxProperties uvprop, ArrayList<EquinoxRawData> ecdata,Object instance)  throws ActionProcessException ;
}
