package ec02.utils.datacoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * Packs each character's table index as a septet, eight septets into seven bytes, low bits first.
 */
public class SeptetCharsetEncoder extends CharsetEncoder {

	/** UD_CNT */
	private int length = 0;
	/** 是否是USSD */
	private boolean ussd = false;
	private int bitpos = 0;
	private int carryOver;
	private SeptetCharset cs;

	/** 逃脫字元(\u001B) */
	final static byte ESCAPE = 0x1B;
	
	public void setLength(int udCnt){
		length = udCnt;
	}
	public void setUssd(boolean isUssd){
		ussd = isUssd;
	}

	protected SeptetCharsetEncoder(Charset cs, float averageBytesPerChar,
			float maxBytesPerChar) {
		super(cs, averageBytesPerChar, maxBytesPerChar);
		implReset();
		this.cs = (SeptetCharset) cs;
	}

	protected void implReset() {
		bitpos = 0;
		carryOver = 0;
	}

	protected CoderResult implFlush(ByteBuffer out) {
		// We have no internal state which needs flushing.
		if (!out.hasRemaining())
			return CoderResult.OVERFLOW;

		return CoderResult.UNDERFLOW;
	}

	protected CoderResult encodeLoop(CharBuffer cb, ByteBuffer out) {
		boolean found;
		char c;
		int lastInputChar = 0x20;

		// The start offset follows UD_CNT. For example, 3 gives 24 / 7 = 3.
		bitpos = (length * 8 / 7) % 8; // set start pos
		while (cb.hasRemaining()) { // loop through string
			c = cb.get();
			lastInputChar = (int) c;
			found = false;
			// The table index is the written septet, so table order defines the encoding.
			for (int i = 0; (i < cs.mainTable.length); i++) {
				if (cs.mainTable[i] == c) { // found a chracter
					found = true;
					putByte(i, out);
					break;
				}
			}
			if (!found && (cs.extensionTable != null)) { // no found in
				// main ecncoding
				// check extension table
				for (int i = 0; (i < cs.mainTable.length) && !found; i++) {
					if (cs.extensionTable[i] == c) { // found a chracter
						found = true;
						// Extension characters take two septets: the escape, then the index.
						putByte(ESCAPE, out); // write escape
						putByte(i, out); // write character
						break;
					}
				}
			}
			// If we didn't find the character alone or with escape,
			// replace w/ space.
			if (!found) {
				putByte(0x20, out);
			}
		}
		// A nonzero bitpos means bits are still held in carryOver, so they go out as one last
		// byte.
		if (bitpos != 0) {
			// For USSD, merge the SUB control character (0x1A) into the
			// last byte when bitpos is 7.
			if (ussd) {
				if (bitpos == 7) {
					carryOver |= (0x1A); // 0x1A is SUB
				}
			}
			out.put((byte) carryOver);
		} else if (ussd && (lastInputChar == 0x0D)) { // <CR>, use as is
			out.put((byte) 0x0D);
		}

		return CoderResult.UNDERFLOW;
	}

	/**
	 * For "AB" from bitpos 0, 0x41 is held first. Then (0x42 << 7 | 0x41) cut to a byte, 0x41, is
	 * written, and 0x21 is carried.
	 */
	private void putByte(int b, ByteBuffer out) {
		if (bitpos == 0) {
			carryOver = b;
		} else {
			out.put((byte) ((b << (8 - bitpos)) | carryOver));
			carryOver = (b >>> bitpos);
		}
		bitpos++;

		if (bitpos == 8) {
			bitpos = 0;
		}
	}
}
