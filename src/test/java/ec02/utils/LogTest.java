/*
 * Checks that framework logging follows the configured level list and that a named AFLogConf
 * writes its own file at the AFLOG level. The configuration is reloaded between steps to change
 * the levels.
 */
package ec02.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ec02.TestApp;
import ec02.config.ConfigLoader;
import ec02.controller.EC02Controller;
import ec02.server.EC02Handler;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LogTest {

	/**
	 * Returns the log decoded as tis-620, or an empty string when the file does not exist yet.
	 */
	private static String read(String file) throws Exception {
		File log = new File(file);
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), "tis-620") : "";
	}

	@Test
	public void frameworkLogFollowsSflog() throws Exception {
		String config = TestApp.load("").replace("INFO|WARN|ERROR|FATAL", "INFO");
		ConfigLoader.getInstance().reload(config);
		// A nanoTime mark stops lines left in the same log by earlier runs from passing or failing
		// the checks.
		String mark = "mark" + System.nanoTime();
		ECLog.i("info " + mark);
		ECLog.d("debug " + mark);
		ECLog.w("warn " + mark);
		String log = read("log/ec02.log");
		assertTrue(log.contains("INFO|") && log.contains("|utils.LogTest.java|info " + mark));
		assertFalse(log.contains("debug " + mark) || log.contains("warn " + mark));

		// Adding DEBUG through the handler's reload makes the handler log the incoming and
		// outgoing messages.
		new EC02Handler().reloadConfig(config.replace("\"INFO\"", "\"INFO|DEBUG\""));
		new EC02Handler().handle(TestApp.message(mark, ""), 100000);
		log = read("log/ec02.log");
		assertTrue(log.contains("Incoming Message :" + TestApp.message(mark, "")));
		assertTrue(log.contains("Outgoing Message is:"));
		assertTrue(new EC02Controller().process(TestApp.message(mark, ""), 100000).contains("value=\"logged " + mark + "\""));
	}

	@Test
	public void localLogGoesToItsCustomLogWhileAflogHasTheLevel() throws Exception {
		// A fresh file per run lets startsWith check the first line ever written to it.
		String file = "target/testlog-" + System.nanoTime() + ".log";
		String config = TestApp.load("<AFLOG value=\"INFO\"/><AFLogConf name=\"testlog\" File=\"" + file + "\"/>");
		ConfigLoader.getInstance().initialAFLogConfiguration();
		new EC02Handler().handle(TestApp.message("local:one", ""), 100000);
		assertTrue(read(file).startsWith("AINFO|"));
		assertTrue(read(file).contains("|testlog.java|local:one"));

		// Raising AFLOG to ERROR keeps the INFO line for local:two out of the file.
		ConfigLoader.getInstance().reload(config.replace("\"INFO\"/>", "\"ERROR\"/>"));
		new EC02Handler().handle(TestApp.message("local:two", ""), 100000);
		assertFalse(read(file).contains("local:two"));
	}
}
