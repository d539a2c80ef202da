/*
 * Drives EC02Handler end to end, with TestApp as the application and its configuration reloaded
 * before each test. Replies are checked by substring. ret 0 is a normal reply, and ret 1 means
 * input that cannot be parsed or lacks a needed part. ret 2 is a reject, given when the
 * application throws, when the reply would reach the length limit, or when a raw data fails
 * validation.
 */
package ec02.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec02.TestApp;
import ec02.af.data.EquinoxRawData;
import ec02.data.CallerFacade;
import ec02.utils.MessageTransform;

import org.junit.Before;
import org.junit.Test;

public class EC02HandlerTest {
	/**
	 * Kept so tests can derive broken and changed variants of the loaded configuration.
	 */
	private String config;
	private EC02Handler handler = new EC02Handler();

	@Before
	public void load() {
		config = TestApp.load("");
	}

	@Test
	public void replyCarriesRawDataLogStatAlarmAndInstance() {
		// The instance active::ab::3 comes back as active::ab+::3, which carries the "+" that
		// actionProcess appends.
		String reply = handler.handle(TestApp.message("hi", "<EquinoxInstance><value val=\"active::ab::3\"/></EquinoxInstance>"), 100000);
		// ctype g1, to cl.ES01 and the body "one" come from TestApp.constructRawData, and the log,
		// stat and alarm each travel as their own raw data.
		assertTrue(reply, reply.contains("<EquinoxRawData ctype=\"g1\" name=\"HTTP\" to=\"cl.ES01\" type=\"response\"  invoke=\"default_invoke\" >one</EquinoxRawData>"));
		assertTrue(reply, reply.contains("<EquinoxRawData to=\"app.E06.0\" name=\"EQLOG\" type=\"noreply\" ><log name=\"applog\" value=\"logged hi\"/>"));
		assertTrue(reply, reply.contains("<EquinoxRawData to=\"app.E04.0\" name=\"EQSTAT\" type=\"noreply\" ><stats name=\"appstat\" type=\"increment\"/>"));
		assertTrue(reply, reply.contains("<alarm name=\"appalarm\" value=\"a|b\" severity=\"major\" category=\"application\" type=\"normal\" />"));
		assertTrue(reply, reply.contains("ret=\"0\"") && reply.contains("from=\"app.ES00\""));
		assertTrue(reply, reply.contains("<value val=\"active::ab+::3\" />"));
	}

	@Test
	public void faultsGiveErrorOrReject() {
		// not well-formed, another root, and an instance without its seq: the error reply
		assertTrue(handler.handle("<EquinoxMessage ret=\"0\" from=\"cl.ES01\" ><EquinoxRawData>", 100000).contains("ret=\"1\""));
		assertTrue(handler.handle("<Other ret=\"0\" from=\"cl.ES01\" />", 100000).contains("ret=\"1\""));
		assertTrue(handler.handle(TestApp.message("hi", "<EquinoxInstance><value val=\"active\"/></EquinoxInstance>"), 100000)
				.contains("ret=\"1\""));
		// an application that throws, and a reply as long as the limit: the reject
		String reject = handler.handle(TestApp.message("fail", ""), 100000);
		assertTrue(reject, reject.contains("ret=\"2\"") && reject.contains("diag=\"application error\"") && reject.contains("type=\"response\""));
		String reply = handler.handle(TestApp.message("hi", ""), 100000);
		// A reply of length L passes with a limit of L + 1 and is rejected at L, so a reply must
		// be shorter than the limit.
		assertTrue(handler.handle(TestApp.message("hi", ""), reply.length() + 1).contains("ret=\"0\""));
		assertTrue(handler.handle(TestApp.message("hi", ""), reply.length()).contains("ret=\"2\""));
		// a raw data without its to fails validation: the reject
		assertTrue(handler.handle(TestApp.message("hi", "").replace("orig=\"cl.ES01\"", ""), 100000).contains("ret=\"2\""));
	}

	@Test
	public void verifyAndReloadAcceptOnlyAValidConfiguration() {
		// Most variants break a ConfStrValidation rule: a missing function, the non-numeric port
		// abc, the unknown level LOUD, the non-boolean flag yes, a missing group, no warm section,
		// and text that is not well-formed.
		String[] broken = { config.replace(" function=\"ec02.TestApp\"", ""), config.replace("18089", "abc"),
				config.replace("INFO|WARN", "INFO|LOUD"),
				config.replace("</warm>", "<OutgoingMsgTrim value=\"yes\"/></warm>"),
				config.replace("</warm>", "<LogMaxFileSize value=\"0KB\"/></warm>"),
				config.replace(" group=\"g1\"", ""), config.replace("<warm>", "<x>").replace("</warm>", "</x>"),
				config.substring(1), config.replace("function=\"ec02.TestApp\"/>", "function=\"ec02.TestApp\"><JavaLibrary value=\"missing.jar\"/></Library>") };
		for (String conf : broken) {
			assertNull(conf, handler.verifyAFConfig(conf));
			assertNull(conf, handler.reloadConfig(conf));
		}
		// firstLoad also refuses the port abc and reports the refusal with false.
		assertFalse(ec02.config.ConfigLoader.getInstance().firstLoad(broken[1], "g1", "s1", "i1"));
		assertEquals("OK", handler.verifyAFConfig(config));
		// A valid reload takes effect at once, so the next reply's body is the new Setting value.
		assertEquals("OK", handler.reloadConfig(config.replace("\"one\"", "\"two\"")));
		assertTrue(handler.handle(TestApp.message("hi", ""), 100000).contains(">two</EquinoxRawData>"));
	}

	@Test
	public void cacheEntriesOutliveTheRequestThatKeptThem() throws Exception {
		handler.handle(TestApp.message("cache 668=north", ""), 100000);
		// the cleaner has run, and the table's timeout of 1000 ms has not passed
		Thread.sleep(700);
		// At 700 ms, inside the 1000 ms timeout, 66812 has no exact entry, but its nearest is 668.
		// Asking for 668 finds it both ways and removes it, so 66812 then finds nothing.
		assertTrue(handler.handle(TestApp.message("cache 66812", ""), 100000).contains("value=\"null north\""));
		assertTrue(handler.handle(TestApp.message("cache 668", ""), 100000).contains("value=\"north north\""));
		assertTrue(handler.handle(TestApp.message("cache 66812", ""), 100000).contains("value=\"null null\""));
		handler.handle(TestApp.message("cache 668=south", ""), 100000);
		// After 2000 ms the entry south is past its timeout and is no longer found.
		Thread.sleep(2000);
		assertTrue(handler.handle(TestApp.message("cache 668", ""), 100000).contains("value=\"null null\""));
	}

	@Test
	public void rawDataAttributeIsReadByItsWholeName() throws Exception {
		// A ctype attribute is placed before to, so a lookup of type that matched the end of
		// another name would return c instead of request.
		EquinoxRawData raw = new MessageTransform(TestApp.message("hi", "").replace(" to=", " ctype=\"c\" to=")).parse().getRawDatas().get(0);
		assertEquals("request", raw.getRawDataCDATAAttributes("type"));
	}

	@Test
	public void sessionOfATracedNumberIsKept() {
		// The trace number is the second message's body, and only that message's session is kept
		// as a trace session.
		TestApp.load("<TraceType value=\"file\"/><TraceNumber value=\"66812345678\"/>");
		handler.handle(TestApp.message("hi", "").replace("ss1", "plain"), 100000);
		handler.handle(TestApp.message("66812345678", "").replace("ss1", "traced"), 100000);
		assertFalse(CallerFacade.hasTraceNumberSession("plain"));
		assertTrue(CallerFacade.hasTraceNumberSession("traced"));
	}

	@Test
	public void outgoingEncodeEscapesValues() {
		// With OutgoingMsgEncode true, the logged text goes out escaped as a&lt;b; after the plain
		// configuration is restored, it goes out as a<b.
		handler.reloadConfig(config.replace("</warm>", "<OutgoingMsgEncode value=\"true\"/></warm>"));
		assertTrue(handler.handle(TestApp.message("a&lt;b", ""), 100000).contains("value=\"logged a&lt;b\""));
		handler.reloadConfig(config);
		assertTrue(handler.handle(TestApp.message("a&lt;b", ""), 100000).contains("value=\"logged a<b\""));
	}
}
