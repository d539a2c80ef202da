/*
 * Checks an E01 round trip through EC02Handler. The message named db makes the handler emit a
 * request to app.E01.1. A later message carrying the response fills the GlobalData that TestApp
 * records, including a foreign key object and, when present, an atomic entry.
 */
package ec02.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec02.TestApp;
import ec02.af.data.GlobalData;
import ec02.af.enums.EStatus;
import ec02.server.EC02Handler;

import org.junit.Test;

public class E01Test {

	@Test
	public void requestsGoOutAndTheAnswerComesBackThroughGlobalData() {
		TestApp.load("");
		EC02Handler handler = new EC02Handler();
		// The expected text fixes the exact attribute layout of the message, atomic and
		// ext-message elements, stray spaces included, so any formatting change breaks this check.
		String reply = handler.handle(TestApp.message("db", ""), 100000);
		assertTrue(reply, reply.contains("<EquinoxRawData to=\"app.E01.1\" name=\"db\" ctype=\"db\" type=\"request\" invoke=\"inv-db\" >"
				+ "<message command=\"search\" id=\"7\" objecttype =\"subscriber\" key0=\"00001010000000000000000000000001\" key1=\"k1\""
				+ " key2=\"\" key3=\"\" key4=\"\" ><data value=\"\"/></message>"
				+ "<atomic command=\"increase\" name=\"counter\" value=\"5\" min=\"0\" max=\"100\" />"
				+ "<ext-message command=\"search\" id=\"8\" objecttype=\"\" key=\"00001010,k1\" data=\"\"/></EquinoxRawData>"));

		String answer = "<EquinoxRawData name=\"db\" type=\"response\" invoke=\"inv-db\" ret=\"0\">"
				+ "<message command=\"search\" id=\"7\" resultcode=\"0\" description=\"found\" objecttype=\"subscriber\" key0=\"k0\">"
				+ "<foreign objecttype=\"plan\" key0=\"p1\"><data value=\"row1\"/></foreign></message></EquinoxRawData>";
		// The response travels inside an incoming message and carries invoke inv-db, as the
		// request did; the checks below read its message and foreign elements.
		handler.handle(TestApp.message("hi", answer), 100000);
		GlobalData data = TestApp.lastGlobalData;
		assertEquals(EStatus.Recieve, data.getStatus());
		assertEquals("search|0|found|row1|response|inv-db", data.getCmdName() + "|" + data.getResultCode() + "|"
				+ data.getDescription() + "|" + data.getData() + "|" + data.getMessageType() + "|" + data.getTransactionId());
		assertEquals(1, data.getE01Data().size());
		// Index 1 of the key objects is the foreign element, seen as object type and key joined by
		// a bar.
		assertEquals("plan|p1", data.getE01Data().get(0).getEKeyObjects().get(1).getObjectAndKey());

		// Appending an atomic element after the message adds a second E01Data entry, whose atomic
		// value 6 comes from its value attribute.
		handler.handle(TestApp.message("hi", answer.replace("</message>", "</message><atomic command=\"increase\" name=\"c\" value=\"6\"/>")), 100000);
		assertEquals(2, TestApp.lastGlobalData.getE01Data().size());
		assertEquals(6, TestApp.lastGlobalData.getE01Data().get(1).getAtomicValue());
	}
}
