/*
 * Loads service farms and number pools through TestApp.load and registers each farm in
 * ConnectionPool as the server does. It then checks round-robin turns, routing by context,
 * suspension after errors and recovery, node removal, and the first numbers a NumberPool reserves.
 */
package ec02.af.data;

import static org.junit.Assert.assertEquals;

import ec02.TestApp;
import ec02.af.utils.ConnectionPool;
import ec02.config.ConfigLoader;
import ec02.utils.NumberPool;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ServiceFarmTest {

	@Test
	public void farmsRouteAsConfigured() throws Exception {
		TestApp.load("<ServiceFarm name=\"rr\" method=\"RR\" disablePeriod=\"300\" sensitivityThreshold=\"1\">"
				+ "<ServiceNode seq=\"1\" context=\"\" priority=\"1\" resource=\"h1\"/><ServiceNode seq=\"2\" context=\"\" priority=\"1\" resource=\"h2\"/>"
				+ "<ServiceNode seq=\"3\" context=\"\" priority=\"1\" resource=\"h3\"/></ServiceFarm>"
				+ "<ServiceFarm name=\"rc\" method=\"RC\" disablePeriod=\"300\" sensitivityThreshold=\"0\">"
				+ "<ServiceNode seq=\"1\" context=\"66\" priority=\"1\" resource=\"a\"/><ServiceNode seq=\"2\" context=\"6681\" priority=\"2\" resource=\"b\"/>"
				+ "<ServiceNode seq=\"3\" context=\"6681\" priority=\"1\" resource=\"c\"/></ServiceFarm>");
		// as EC02Server registers them
		ConnectionPool pool = ConnectionPool.getInstance();
		for (ServiceFarm farm : ConfigLoader.getInstance().getServiceFarms()) {
			pool.registServiceFarm(farm);
		}
		String turns = "";
		for (int i = 0; i < 4; i++) {
			turns += pool.obtainActiveConnection("rr").getResource();
		}
		assertEquals("h1h2h3h1", turns);
		// 66812345 matches both context 66 and the longer 6681, and among the 6681 nodes c with
		// priority 1 is chosen over b with priority 2; 6690 matches only 66, so it gets a.
		assertEquals("c", pool.obtainActiveConnection("rc", "66812345").getResource());
		assertEquals("a", pool.obtainActiveConnection("rc", "6690").getResource());

		// past the threshold a node is skipped until its disablePeriod has passed
		pool.connectionError("rr", "h3");
		// With sensitivityThreshold 1, the second error takes h3 out of the rotation; rc's
		// threshold of 0 lets a single error on c suspend it.
		pool.connectionError("rr", "h3");
		turns = "";
		for (int i = 0; i < 4; i++) {
			turns += pool.obtainActiveConnection("rr").getResource();
		}
		assertEquals(-1, turns.indexOf("h3"));
		pool.connectionError("rc", "c");
		assertEquals("b", pool.obtainActiveConnection("rc", "66812345").getResource());
		// an error while suspended does not put the node back twice
		pool.connectionError("rr", "h3");
		// The test expects h3 and c to be chosen again after this wait; the order h2h1h3h2 follows
		// from where the earlier turns left the rotation.
		Thread.sleep(600);
		turns = "";
		for (int i = 0; i < 4; i++) {
			turns += pool.obtainActiveConnection("rr").getResource();
		}
		assertEquals("h2h1h3h2", turns);
		assertEquals("c", pool.obtainActiveConnection("rc", "66812345").getResource());

		pool.unRegistServiceNode("rr", new ServiceNode(2, "", 1, "h2"));
		turns = "";
		for (int i = 0; i < 4; i++) {
			turns += pool.obtainActiveConnection("rr").getResource();
		}
		assertEquals(-1, turns.indexOf("h2"));
	}

	/**
	 * The timeout bounds any waiting inside reserve.
	 */
	@Test(timeout = 10000)
	public void numberPoolReservesFromItsOffset() throws Exception {
		TestApp.load("<NumberPool id=\"np\" size=\"20\" offset=\"11\"/><NumberPool id=\"zero\" size=\"2\" offset=\"0\"/>");
		NumberPool numbers = NumberPool.getInstance("np");
		// reserve hands out the offset first and then the next number; with offset 0 the first
		// number is 0.
		assertEquals(11, numbers.reserve(1, TimeUnit.SECONDS).getNumber());
		assertEquals(12, numbers.reserve(1, TimeUnit.SECONDS).getNumber());
		assertEquals(0, NumberPool.getInstance("zero").reserve(1, TimeUnit.SECONDS).getNumber());
	}
}
