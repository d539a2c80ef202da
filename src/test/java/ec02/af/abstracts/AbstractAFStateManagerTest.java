/*
 * Checks that AbstractAFStateManager.doAction returns null while afState is unset, and otherwise
 * passes the application, instance and raw data to that state and returns its result.
 */
package ec02.af.abstracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ec02.TestApp;
import ec02.af.data.EquinoxRawData;
import ec02.af.interfaces.IAFState;

import java.util.ArrayList;

import org.junit.Test;

public class AbstractAFStateManagerTest {

	@Test
	public void doActionRunsTheStateThatIsSetAndNullWithoutOne() {
		AbstractAFStateManager manager = new AbstractAFStateManager() {
		};
		ArrayList<EquinoxRawData> rawDatas = new ArrayList<>();
		rawDatas.add(new EquinoxRawData());
		assertNull(manager.doAction(new TestApp(), "i1", rawDatas));
		manager.afState = new IAFState() {
			@Override
			public String doAction(AbstractAF af, Object instance, ArrayList<EquinoxRawData> equinoxRawDatas) {
				return af.getClass().getSimpleName() + " " + instance + " " + equinoxRawDatas.size();
			}
		};
		// The state joins the simple class name, the instance and the list size, so "TestApp i1 1"
		// shows that all three arrived.
		assertEquals("TestApp i1 1", manager.doAction(new TestApp(), "i1", rawDatas));
	}
}
