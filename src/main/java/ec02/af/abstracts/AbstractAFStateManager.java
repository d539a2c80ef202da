package ec02.af.abstracts;

import ec02.af.data.EquinoxRawData;
import ec02.af.interfaces.IAFState;
import ec02.utils.ECLog;

import java.util.ArrayList;

/**
 * Subclasses choose the behaviour by assigning afState.
 */
public abstract class AbstractAFStateManager {

	protected IAFState afState;

	/**
	 * Delegates to the current state; returns null when no state is set.
	 */
	public final String doAction(AbstractAF af, Object instance, ArrayList<EquinoxRawData> rawDatas) {
		if (afState == null) {
			ECLog.e("state class is null");
			return null;
		}
		return afState.doAction(af, instance, rawDatas);

	}
}
