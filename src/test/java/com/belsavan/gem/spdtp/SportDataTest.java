/*
 * Builds sport payloads byte by byte and checks what each reader decodes. The payloads cover: the
 * day-data header and its 292-byte days, sleep codes that carry into later days, per-day points,
 * one dated record of value pairs, a 120-entry ring of timed pairs, and two-day blocks sized by a
 * length field. The SPDTP readers turn each day or record into a Sport whose data is its values
 * joined with commas. ECC_SPORTDATA builds the other Sport type, with step and activity sums.
 */
package com.belsavan.gem.spdtp;

import static com.belsavan.gem.spdtp.Layout.bytes;
import static com.belsavan.gem.spdtp.Layout.date;
import static com.belsavan.gem.spdtp.Layout.putDate;
import static com.belsavan.gem.spdtp.Layout.putText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsavan.gem.modal.Sport;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Day data and the sport data packets.
 */
public class SportDataTest {

	@Test
	public void dayDataHeaderAndDays() {
		// A 256-byte header, then 292-byte days: each day is a 4-byte date followed by 144
		// little-endian shorts from offset 4.
		ByteBuffer b = bytes(256 + 2 * 292);
		putText(b, 0, "UUID-1");
		// Header offsets: uuid at 0, valid days at 32, channel count at 36, first passage code at
		// 40, data type text at 56, sample text at 120.
		b.putInt(32, 2).putInt(36, 3).put(40, (byte) 5);
		putText(b, 56, "STEP");
		putText(b, 120, "5MIN");
		// Then the passage switch at 152, the sample and split shorts at 184 and 186, the first
		// split number at 188 and the data mode int at 204.
		b.put(152, (byte) 1).putShort(184, (short) 288).putShort(186, (short) 144).put(188, (byte) 9).putInt(204, 2);
		putDate(b, 256, 2026, 12, 16);
		// Slot 0 holds 5 and slot 2 holds 0x8001.
		b.putShort(260, (short) 5).putShort(260 + 2 * 2, (short) 0x8001);
		putDate(b, 548, 2026, 12, 17);
		HW_DATA data = new HW_DATA();
		data.wrap(b.array());
		assertEquals("UUID-1", data.getUuid().trim());
		assertEquals(Arrays.asList(2, 3, 5, "STEP", "5MIN", 1, 288, 144, 9, 2),
				Arrays.asList(data.getValidDays(), data.getChannelNum(), data.getPassageCode()[0],
						data.getPassageDataType().trim(), data.getSample().trim(), data.getPassageSwitcher()[0],
						(int) data.getHwDataSample(), (int) data.getHwDataSplit(), (int) data.getGMESplitNum()[0],
						data.getgetDataMode()));
		// Day 1 starts at 256 + 292 = 548.
		assertEquals("2026-12-17", data.getValidTime(1));
		assertArrayEquals(Arrays.copyOfRange(b.array(), 256, 548), data.getValidByte(0));

		List<int[]> day = data.getValidData(0);
		// Slot 0's 5 shows in lists 0 and 2, while slot 2, with its top bit set, reads 0 in both.
		assertEquals(Arrays.asList(5, 5, 0, 0), Arrays.asList(day.get(0)[0], day.get(2)[0], day.get(0)[2], day.get(2)[2]));
	}

	@Test
	public void sleepCodesAreCarriedToTheNextDay() {
		ByteBuffer b = bytes(256 + 3 * 292);
		// day 0: slot 2 sleeps 1 then 2; slot 100, after noon, sleeps 0 then 2
		b.putShort(260 + 2 * 2, (short) (0x4400 | 2 << 2 | 1));
		b.putShort(260 + 100 * 2, (short) (0x4400 | 2 << 2));
		// days 1 and 2: slot 28 sleeps 0 then 0; on day 1, slot 100 moves, slots 56 and 57 are of kind 2
		b.putShort(552 + 28 * 2, (short) 0x4400);
		b.putShort(552 + 56 * 2, (short) 0x8000).putShort(552 + 57 * 2, (short) 0x8000);
		b.putShort(844 + 28 * 2, (short) 0x4400);
		HW_DATA data = new HW_DATA();
		data.wrap(b.array());

		// List 1 of a day holds the sleep codes; the single word at slot 2 gives entries 148 and
		// 149, read as 2 and 3.
		int[] sleep = data.getValidData(0).get(1);
		assertEquals(Arrays.asList(2, 3), Arrays.asList(sleep[144 + 4], sleep[144 + 5]));
		// The same word at slot 28 reads 1 and 3 on day 1 but 0 and 0 on day 2. So a day's result
		// depends on what the previous day carried in.
		sleep = data.getValidData(1).get(1);
		assertEquals(Arrays.asList(1, 3, 1, 1), Arrays.asList(sleep[56], sleep[57], sleep[144 + 56], sleep[144 + 57]));
		sleep = data.getValidData(2).get(1);
		assertEquals(Arrays.asList(0, 0), Arrays.asList(sleep[56], sleep[57]));
	}

	@Test
	public void dayPointsOfValidDays() {
		ByteBuffer b = bytes(256 + 2 * 20);
		putText(b, 0, "user-7");
		// Two valid days of 20 bytes each: a date and eight shorts.
		b.putInt(32, 2);
		putDate(b, 256, 2026, 12, 16);
		putDate(b, 276, 2026, 12, 17);
		for (int i = 0; i < 8; i++) {
			b.putShort(260 + i * 2, (short) i).putShort(280 + i * 2, (short) (i * 10));
		}
		SPDTP_HW_DATA data = new SPDTP_HW_DATA();
		data.wrap(b.array());
		List<Sport> sports = data.getSportData();
		assertEquals("user-7", data.getUsercode().trim());
		assertEquals(2, sports.size());
		assertEquals(date(2026, 12, 16, 0, 0), sports.get(0).getDate());
		// Each Sport's date is midnight of its day, and its data is the eight values joined with
		// commas.
		assertEquals("0,1,2,3,4,5,6,7", sports.get(0).getData());
		assertEquals(date(2026, 12, 17, 0, 0), sports.get(1).getDate());
		assertEquals("0,10,20,30,40,50,60,70", sports.get(1).getData());
	}

	@Test
	public void oneDatedRecordOfCountedEntries() {
		ByteBuffer b = bytes(272);
		// Both the count at 184 and the short at 262 hold 2. The pairs after them, 10,1 and 20,2,
		// are joined in order.
		b.putShort(184, (short) 2);
		putDate(b, 256, 2026, 12, 17);
		b.putShort(262, (short) 2).putShort(264, (short) 10).putShort(266, (short) 1).putShort(268, (short) 20).putShort(270, (short) 2);
		SPDTP_HW_PTSDATA data = new SPDTP_HW_PTSDATA();
		data.wrap(b.array());
		List<Sport> sports = data.getSportData();
		assertEquals(2, data.getSampleNum());
		assertEquals(1, sports.size());
		assertEquals(date(2026, 12, 17, 0, 0), sports.get(0).getDate());
		assertEquals("10,1,20,2", sports.get(0).getData());
	}

	private static SPDTP_HW_PTSXXDATA timedEntries(int count, int start) {
		// Layout: a date with hour and minute, the entry count at 8, the ring start at 10, the
		// user code at 12, three statistics ints from 16 to 24, then 120 four-byte entries from
		// 28. Entry i holds i and i + 1000.
		ByteBuffer b = bytes(28 + 120 * 4);
		putDate(b, 0, 2026, 12, 17, 12, 30);
		b.putShort(8, (short) count).putShort(10, (short) start);
		putText(b, 12, "U001");
		b.putInt(16, 1500).putInt(20, 1200).putInt(24, 80);
		for (int i = 0; i < 120; i++) {
			b.putShort(28 + i * 4, (short) i).putShort(30 + i * 4, (short) (i + 1000));
		}
		SPDTP_HW_PTSXXDATA data = new SPDTP_HW_PTSXXDATA();
		data.wrap(b.array());
		return data;
	}

	@Test
	public void timedEntriesAfternoon() {
		SPDTP_HW_PTSXXDATA data = timedEntries(2, 1);
		Sport sport = data.getSportData().get(0);
		assertEquals(date(2026, 12, 17, 12, 30), sport.getDate());
		// With 2 entries and start 1, the ring is read from entry 0. The record keeps the 12:30 of
		// its date.
		assertEquals("0,1000,1,1001", sport.getData());
		assertEquals("U001", data.getusercode());
		assertArrayEquals(new int[] { 1500, 1200, 80 }, data.getstatisticaldata());
	}

	@Test
	public void aFullRingIsReadFromItsStart() {
		// A full ring of 120 with start 118 is read from 118 round to 117: 120 pairs, 240 values.
		String ring = timedEntries(120, 118).getSportData().get(0).getData();
		assertTrue(ring, ring.startsWith("118,1118,119,1119,0,1000,1,1001,"));
		assertTrue(ring, ring.endsWith(",116,1116,117,1117"));
		assertEquals(240, ring.split(",").length);
	}

	/**
	 * Day blocks at 108 and 748: slot j of a block holds j + add, or even and odd when those are
	 * given.
	 */
	private static ByteBuffer dayBlocks(int length, int... values) {
		// 1348 bytes: the length int at 8, user text at 32, and 640-byte blocks at 108 and 748.
		// Each block is a date then shorts; slots 2 and 3 stay 0, and values fill slots 4 to 299.
		ByteBuffer b = bytes(748 + 600);
		b.putInt(8, length);
		putText(b, 32, "user-ecc");
		for (int block = 0; block < 2; block++) {
			for (int j = 4; j < 300; j++) {
				b.putShort(108 + block * 640 + j * 2, (short) (values.length == 0 ? j + block * 1000 : values[block * 2 + j % 2]));
			}
			// The date's four bytes lie before slot 4, so writing it after the slots overwrites
			// nothing.
			putDate(b, 108 + block * 640, 2026, 12, 16 + block);
		}
		return b;
	}

	@Test
	public void stepBlocksOfOneOrTwoDays() {
		SPDTP_HW_ZSLYEYDATA data = new SPDTP_HW_ZSLYEYDATA();
		// A length of 1280 gives two days; 1024 gives one.
		data.wrap(dayBlocks(1280).array());
		List<Sport> sports = data.getSportData();
		assertEquals(2, sports.size());
		assertEquals(date(2026, 12, 16, 0, 0), sports.get(0).getDate());
		String steps = sports.get(0).getData();
		assertEquals(288, steps.split(",").length);
		// 288 of the 296 filled slots come out; slots 62 and 63 are among those skipped.
		assertTrue(steps, steps.startsWith("4,5,6,") && steps.contains(",61,64,") && steps.endsWith(",298,299"));
		assertEquals(date(2026, 12, 17, 0, 0), sports.get(1).getDate());
		assertTrue(sports.get(1).getData().startsWith("1004,1005,"));

		data.wrap(dayBlocks(1024).array());
		sports = data.getSportData();
		assertEquals(1, sports.size());
		assertEquals(date(2026, 12, 16, 0, 0), sports.get(0).getDate());
	}

	@Test
	public void eccSumsStepsAndActivityOfOneOrTwoDays() {
		ECC_SPORTDATA data = new ECC_SPORTDATA();
		// Block 0 holds 3 in even slots and 1 in odd slots; block 1 holds 2 and 0.
		data.wrap(dayBlocks(1280, 3, 1, 2, 0).array());
		List<com.belsavan.gem.modal.u8fd0u52a8u5065u5eb7.u8fd0u52a8.Sport> sports = data.getSportData();
		assertEquals(2, sports.size());
		assertEquals("user-ecc", sports.get(0).getUserCode().trim());
		assertEquals(date(2026, 12, 16, 0, 0), sports.get(0).getDate());
		// Values pair as step then activity. Day 0's 144 pairs of 3 and 1 give 432 steps and 144
		// activity; day 1 gives 144 × 2 = 288 steps and 0 activity.
		assertEquals(Arrays.asList(432, 144, 288, 0), Arrays.asList(sports.get(0).getStep(), sports.get(0).getActivity(),
				sports.get(1).getStep(), sports.get(1).getActivity()));
		assertTrue(sports.get(0).getSportData().startsWith("3,1,3,1,"));
		assertEquals(date(2026, 12, 17, 0, 0), sports.get(1).getDate());

		data.wrap(dayBlocks(1024, 3, 1, 2, 0).array());
		sports = data.getSportData();
		assertEquals(1, sports.size());
		assertEquals(432, sports.get(0).getStep());
	}
}
