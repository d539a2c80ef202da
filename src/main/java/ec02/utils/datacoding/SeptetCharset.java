package ec02.utils.datacoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * GSM 03.38 default alphabet packed as 7-bit septets, with the escape extension table.
 */
public class SeptetCharset extends Charset {

	/** Marks an unused table slot; never matches real text. */
	static final char NONE = '\uFFFF';

	/** Default alphabet, indexed by septet value. */
	final char[] mainTable = {
		'@', '\u00A3', '$', '\u00A5', '\u00E8', '\u00E9', '\u00F9', '\u00EC',
		'\u00F2', '\u00C7', '\n', '\u00D8', '\u00F8', '\r', '\u00C5', '\u00E5',
		'\u0394', '_', '\u03A6', '\u0393', '\u039B', '\u03A9', '\u03A0', '\u03A8',
		'\u03A3', '\u0398', '\u039E', '\u001B', '\u00C6', '\u00E6', '\u00DF', '\u00C9',
		' ', '!', '"', '#', '\u00A4', '%', '&', '\'',
		'(', ')', '*', '+', ',', '-', '.', '/',
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', ':', ';', '<', '=', '>', '?',
		'\u00A1', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
		'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
		'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
		'X', 'Y', 'Z', '\u00C4', '\u00D6', '\u00D1', '\u00DC', '\u00A7',
		'\u00BF', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
		'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
		'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
		'x', 'y', 'z', '\u00E4', '\u00F6', '\u00F1', '\u00FC', '\u00E0'
	};

	/** Extension table, indexed by the septet that follows the escape. */
	final char[] extensionTable = new char[128];

	/** Creates the charset and fills the extension table. */
	public SeptetCharset() {
		super("X-GSM-SEPTET", null);
		for (int i = 0; i < extensionTable.length; i++) {
			extensionTable[i] = NONE;
		}
		extensionTable[0x0A] = '\u000C';
		extensionTable[0x14] = '^';
		extensionTable[0x28] = '{';
		extensionTable[0x29] = '}';
		extensionTable[0x2F] = '\\';
		extensionTable[0x3C] = '[';
		extensionTable[0x3D] = '~';
		extensionTable[0x3E] = ']';
		extensionTable[0x40] = '|';
		extensionTable[0x65] = '\u20AC';
	}

	/** Only this charset is contained. */
	public boolean contains(Charset cs) {
		return cs instanceof SeptetCharset;
	}

	public CharsetEncoder newEncoder() {
		return new SeptetCharsetEncoder(this, 2f, 2f);
	}

	public CharsetDecoder newDecoder() {
		return new Decoder(this);
	}

	/**
	 * Unpacks septets (low bits first) into characters; leftover bits are padding.
	 */
	private static class Decoder extends CharsetDecoder {

		private final char[] main;
		private final char[] ext;
		private int acc;
		private int bits;
		private boolean escape;

		Decoder(SeptetCharset cs) {
			super(cs, 8f / 7, 2f);
			main = cs.mainTable;
			ext = cs.extensionTable;
		}

		protected void implReset() {
			acc = 0;
			bits = 0;
			escape = false;
		}

		protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
			while (in.hasRemaining()) {
				// One byte yields at most two septets.
				if (out.remaining() < 2) {
					return CoderResult.OVERFLOW;
				}
				acc |= (in.get() & 0xFF) << bits;
				bits += 8;
				while (bits >= 7) {
					int s = acc & 0x7F;
					acc >>>= 7;
					bits -= 7;
					put(s, out);
				}
			}
			return CoderResult.UNDERFLOW;
		}

		private void put(int s, CharBuffer out) {
			if (escape) {
				escape = false;
				char c = ext[s];
				if (c == NONE) {
					// Unknown extension: fall back to the default alphabet.
					c = (s == SeptetCharsetEncoder.ESCAPE) ? ' ' : main[s];
				}
				out.put(c);
			} else if (s == SeptetCharsetEncoder.ESCAPE) {
				escape = true;
			} else {
				out.put(main[s]);
			}
		}
	}
}
