package ec02.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec02.TestApp;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class MainThreadTest {

	/**
	 * Sends the body as UTF-8 text/xml and returns the whole reply; getInputStream throws on an
	 * HTTP error status, which fails the test.
	 */
	private static String post(String path, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18089" + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void servesHandleVerifyAndReload() throws Exception {
		String config = TestApp.load("");
		Thread main = new Thread(new MainThread());
		main.setDaemon(true);
		main.start();
		String reply = null;
		// Polls up to 100 times, 100 ms apart, because the server starts listening asynchronously;
		// a refused connection means it is not ready yet, and if it never is, reply stays null and
		// the test fails.
		for (int i = 0; reply == null && i < 100; i++) {
			try {
				reply = post("/", TestApp.message("hi", ""));
			} catch (ConnectException e) {
				Thread.sleep(100);
			}
		}
		assertTrue(reply, reply.contains(">one</EquinoxRawData>") && reply.contains("<value val=\"active::+::1\" />"));
		assertTrue(post("/?mode=10", TestApp.message("hi", "")).contains("ret=\"2\""));
		assertEquals("OK", post("/verify", config));
		assertEquals("", post("/verify", config.replace("18089", "abc")));
		assertEquals("", post("/reload", config.replace("18089", "abc")));
		assertEquals("OK", post("/reload", config.replace("\"one\"", "\"two\"")));
		assertTrue(post("/", TestApp.message("hi", "")).contains(">two</EquinoxRawData>"));
	}
}
