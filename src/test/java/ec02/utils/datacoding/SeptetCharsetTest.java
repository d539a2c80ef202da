/*
 * Checks that SeptetCharset packs text into bytes and unpacks it unchanged, for plain letters and
 * for a string holding a brace.
 */
package ec02.utils.datacoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class SeptetCharsetTest {

	private final SeptetCharset cs = new SeptetCharset();

	private static byte[] bytes(ByteBuffer b) {
		byte[] r = new byte[b.remaining()];
		b.get(r);
		return r;
	}

	@Test
	public void helloPacksAndUnpacks() {
		// Five characters of seven bits each make 35 bits, which fill five bytes, the last one
		// partly.
		byte[] packed = { (byte) 0xC8, 0x32, (byte) 0x9B, (byte) 0xFD, 0x06 };
		assertArrayEquals(packed, bytes(cs.encode("Hello")));
		assertEquals("Hello", cs.decode(ByteBuffer.wrap(packed)).toString());
	}

	@Test
	public void extensionCharRoundTrips() {
		byte[] packed = bytes(cs.encode("a{b"));
		assertEquals("a{b", cs.decode(ByteBuffer.wrap(packed)).toString());
	}
}
