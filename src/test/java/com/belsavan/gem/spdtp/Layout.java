package com.belsavan.gem.spdtp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;

/**
 * Lays out the bytes of a packet for a test, little-endian as the protocol is.
 */
class Layout {
	static final Charset GBK = Charset.forName("GBK");

	static ByteBuffer bytes(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Year (short), month and day at offset, then hour and minute.
	 */
	static void putDate(ByteBuffer b, int offset, int... ymdhm) {
		b.putShort(offset, (short) ymdhm[0]);
		for (int i = 1; i < ymdhm.length; i++) {
			b.put(offset + 1 + i, (byte) ymdhm[i]);
		}
	}

	static void putText(ByteBuffer b, int offset, String text) {
		byte[] t = text.getBytes(GBK);
		b.position(offset);
		b.put(t);
	}

	static Date date(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute);
		return c.getTime();
	}
}
