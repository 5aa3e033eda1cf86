/*
 * Checks the byte layouts of the protocol structures. Some tests write known bytes at fixed
 * offsets and read them through the getters; others set fields and compare the raw bytes. Each
 * structure works on the array given to wrap, from an optional offset, and writes through to it,
 * so setters and raw views agree. Numbers are little-endian, and text is GBK in fixed-width
 * fields.
 */
package com.belsavan.gem.spdtp;

import static com.belsavan.gem.spdtp.Layout.GBK;
import static com.belsavan.gem.spdtp.Layout.bytes;
import static com.belsavan.gem.spdtp.Layout.date;
import static com.belsavan.gem.spdtp.Layout.putDate;
import static com.belsavan.gem.spdtp.Layout.putText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * The frame header, device information, settings and phone card layouts.
 */
public class PacketLayoutTest {

	@Test
	public void frameHeader() {
		HW_HEADER h = new HW_HEADER();
		h.wrap(new byte[32]);
		h.init();
		// Header offsets: command at 4, data type at 6, data length at 8, checksum at 12, date and
		// time at 16, serial at 24, bind number at 28.
		h.setCommand((short) 0x40);
		h.setDataType((short) 3);
		h.setDataLength(164);
		h.setChecksum(0x12345678);
		// Thursday, with seconds and milliseconds
		h.setTime(new Date(date(2026, 12, 17, 13, 45).getTime() + 30500));
		h.setSerial((short) -2);
		h.setBindNumber(77);

		// The year is two little-endian bytes, followed by one byte each for month, day, hour,
		// minute, second and weekday. 164 is stored as a4 00 00 00, and serial -2 as fe ff.
		assertEquals("ff, ff, 00, 01, 40, 00, 03, 00, a4, 00, 00, 00, 78, 56, 34, 12, "
				+ "ea, 07, 0c, 11, 0d, 2d, 1e, 04, fe, ff, 00, 00, 4d, 00, 00, 00", h.toString(32));
		assertEquals("0.1", h.getVersion());
		assertEquals(0x40, h.getCommand());
		assertEquals(3, h.getDataType());
		assertEquals(164, h.getDataLength());
		assertEquals(0x12345678, h.getChecksum());
		// The half second is dropped; the time reads back with 30 whole seconds.
		assertEquals(new Date(date(2026, 12, 17, 13, 45).getTime() + 30000), h.getTime());
		assertEquals(-2, h.getSerial());
		assertEquals(77, h.getBindNumber());
		// 177406 is the sum of the sixteen little-endian 16-bit words of the header, the checksum
		// field included: ffff + 0100 + 0040 + 0003 + 00a4 + 5678 + 1234 + 07ea + 110c + 2d0d +
		// 041e + fffe + 004d.
		assertEquals(177406, h.checksum());
	}

	@Test
	public void checksumAddsAnOddLastByteAndSundayIsSeven() {
		HW_PHONE_CARD card = new HW_PHONE_CARD();
		card.wrap(new byte[3]);
		card.setData(new byte[] { (byte) 0xFF, (byte) 0xFF, 3 });
		// FF FF is one word, 65535, and the odd trailing byte 3 is added as it is, giving 65538.
		assertEquals(0xFFFF + 3, card.checksum());

		HW_HEADER h = new HW_HEADER();
		byte[] header = new byte[32];
		h.wrap(header);
		h.setTime(date(2026, 12, 20, 9, 0));
		// Byte 23 holds the weekday: Sunday is 7, and the next day, Monday, is 1.
		assertEquals(7, header[23]);
		h.setTime(date(2026, 12, 21, 9, 0));
		assertEquals(1, header[23]);
	}

	@Test
	public void deviceInformation() {
		ByteBuffer b = bytes(164);
		// Base information layout: version text at 0, model at 4, ints from 36 to 64 (48 is not
		// read here), company at 68.
		putText(b, 0, "1.0");
		putText(b, 4, "W1-BASE");
		b.putInt(36, 4).putInt(40, 2).putInt(44, 7).putInt(52, 2026).putInt(56, 64).putInt(60, 1001).putInt(64, 123456);
		putText(b, 68, "示例公司");
		HW_BASE_INFO base = new HW_BASE_INFO();
		base.wrap(b.array());
		assertEquals("1.0", base.getDataStyleVersion().trim());
		assertEquals("W1-BASE", base.getHardware_Model().trim());
		assertEquals(Arrays.asList(4, 2, 7, 2026, 64, 1001, 123456), Arrays.asList(base.getChannel(), base.getVersionMain(),
				base.getVersionMinor(), base.getBatch(), base.getExpandLen(), base.getProductNum(), base.getProductSN()));
		assertEquals("示例公司", base.getCompany().trim());

		b = bytes(144);
		// Expand information starts with the date. The year is at 0, then month, day, hour and
		// minute at 2 to 5. Byte 6 holds the seconds, and byte 7 holds a number that getRealTime
		// appends after the time.
		putDate(b, 0, 2026, 12, 17, 8, 5);
		b.put(6, (byte) 9).put(7, (byte) 4);
		b.putInt(8, 80).putInt(12, 1024).putInt(16, 512).putInt(20, 1).putInt(24, 300).putInt(28, 36);
		// Channel codes are signed bytes from offset 32, so -1 reads as -1. Offset 143 is sample
		// period index 31, so the periods start at 112.
		b.put(32, (byte) -1).put(33, (byte) 7).put(143, (byte) 60);
		putText(b, 48, "HR,STEP");
		HW_EXPAND_INFO expand = new HW_EXPAND_INFO();
		expand.wrap(b.array());
		assertEquals("2026-12-17 08:05:09 4", expand.getRealTime());
		assertEquals(Arrays.asList(80, 1024, 512, 1, 300, 36), Arrays.asList(expand.getRemainBat(), expand.getSizeUnit(),
				expand.getSize(), expand.getRemainSizeUnit(), expand.getRemainSize(), expand.getSysTemp()));
		int[] code = new int[16];
		code[0] = -1;
		code[1] = 7;
		// Codes that were not set read as 0.
		assertArrayEquals(code, expand.getChannelCode());
		assertEquals("HR,STEP", expand.getChannelDataType().trim());
		assertEquals(60, expand.getSamplePeriod()[31]);
	}

	@Test
	public void personBaseInformation() {
		byte[] bytes = new byte[128];
		// The text fields are contiguous: 4 + 32 + 32 + 8 + 4 + 8 + 4 + 4 + 8 + 8 = 112 bytes. Two
		// ints follow at 112 and 116, then the 8-byte short name at 120.
		PERSON_BASE_INFO p = new PERSON_BASE_INFO();
		p.wrap(bytes);
		String uid = "u".repeat(32);
		// Sixteen characters take 32 bytes in GBK, exactly filling the name field.
		String name = "赵钱孙李周吴郑王冯陈褚卫蒋沈韩杨";
		p.setDataStyleVersion("V1.0");
		p.setUID(uid);
		p.setName(name);
		p.setSex("FEMALE01");
		p.setMaritalStatus("MARR");
		p.setNation("HAN00001");
		p.setHeight("1.75");
		p.setWeight("65.5");
		p.setBirthday("19900101");
		p.setUuidType("IDCARD01");
		p.setUserInfoExpandlen(300);
		p.setHospitalInfoExpandLen(400);
		p.setShortName("SHORT01");

		assertEquals("V1.0" + uid + name + "FEMALE01MARRHAN000011.7565.519900101IDCARD01", new String(bytes, 0, 112, GBK));
		// A shorter text leaves the rest of its field zero.
		assertEquals("SHORT01\0", new String(bytes, 120, 8, GBK));
		assertEquals(Arrays.asList("V1.0", uid, name, "FEMALE01", "MARR", "HAN00001", "1.75", "65.5", "19900101", "IDCARD01",
				300, 400, "SHORT01"), Arrays.asList(p.getDataStyleVersion(), p.getUID(), p.getName(), p.getSex(),
				p.getMaritalStatus(), p.getNation(), p.getHeight(), p.getWeight(), p.getBirthday(), p.getUuidType(),
				p.getUserInfoExpandLen(), p.getHospitalInfoExpandLen(), p.getShortName()));
	}

	@Test
	public void personExpandInformation() {
		ByteBuffer b = bytes(136);
		// The second alarm's four bytes start at 8: mode byte, day byte, hour, minute. Day byte
		// 0x3E sets bits 1 to 5, which read as Monday to Friday. The text lists the days from the
		// highest bit down.
		b.put(8, (byte) 0x02).put(9, (byte) 0x3E).put(10, (byte) 6).put(11, (byte) 5);
		PERSON_EXPAND_INFO p = new PERSON_EXPAND_INFO();
		p.wrap(b.array());
		assertEquals("闹钟关闭普通闹钟模式单次闹钟自定义星期五选中星期四选中星期三选中星期二选中星期一选中06:05", p.getAlarm2());
		// An all-zero alarm reads as off, normal mode, single, workday, 00:00.
		assertEquals("闹钟关闭普通闹钟模式单次闹钟工作日00:00", p.getAlarm3());

		// Sets the first alarm to on, normal, repeat and kind 2, which reads as custom.
		// setWeekday's flags here select Saturday and Sunday.
		p.setAlarmModel((byte) 1, (byte) 0, (byte) 1, (short) 2);
		p.setWeekday(new int[] { 1, 0, 0, 0, 0, 0, 1 });
		p.setAlarmTime(7, 30);
		assertEquals("闹钟开启普通闹钟模式重复闹钟自定义星期六选中星期日选中07:30", p.getAlarm1());
		// setAlarm1 writes raw values. The time short has the hour, 21, in its low byte and the
		// minute, 5, in its high byte. Mode 0x45 reads as off, smart, repeat, weekend, and day
		// byte 0x02 as Monday alone.
		p.setAlarm1((byte) 0x45, (byte) 0x02, (short) (5 << 8 | 21));
		assertEquals("闹钟关闭智能闹钟模式重复闹钟周末星期一选中21:05", p.getAlarm1());

		p.setLongSetting(0xff);
		p.setTopHourReminder(0);
		// 0xff reads as the sedentary reminder on, and 0 as the hourly reminder off.
		assertEquals("打开久坐提示/关闭整点提示", p.getVibrate());
		p.setSpecialSetFlag("SPECIAL1");
		assertEquals("SPECIAL1", p.getSpecialSetFlag());
		// The special flag occupies the last 8 bytes, 128 to 135.
		assertEquals("SPECIAL1", new String(b.array(), 128, 8, GBK));
	}

	@Test
	public void productSettings() {
		byte[] bytes = new byte[56];
		PRODUCT_SPECIALSET_INFO p = new PRODUCT_SPECIALSET_INFO();
		p.wrap(bytes);
		p.setBLEName("BAND-W1-00000001");
		p.setSportGoal(10000);
		p.setModelChangeAuto(1);
		// 0xff reads back as -1 because the getter returns a signed byte.
		p.setSmartJudge(0xff);
		// The four arguments fill the bytes of an int, lowest first: 22, 0, 6, 30 gives 22 | 6 <<
		// 16 | 30 << 24.
		p.setStepSleepChangeTime_DaytoNight(22, 0, 6, 30);
		p.setStepSleepChangeTime_NighttoDay(6, 30, 7, 0);
		p.setSampleInterval_DivNum(0x0A05);
		p.setLEActiveForever(2);
		assertEquals("BAND-W1-00000001", p.getBLEName());
		assertEquals(Arrays.asList(10000, 1, -1, 22 | 6 << 16 | 30 << 24, 6 | 30 << 8 | 7 << 16, 0x0A05, 2),
				Arrays.asList(p.getSportGoal(), (int) p.getModelChangeAuto(), (int) p.getSmartJudge(),
						p.getStepSleepChangeTime_DaytoNight(), p.getStepSleepChangeTime_NighttoDay(),
						p.getSampleInterval_DivNum(), p.getLEActiveForever()));
		// setBLEchange overwrites only the name's first character.
		p.setBLEchange('X');
		assertEquals("XAND-W1-00000001", p.getBLEName());

		// A second reader over the same array sees the same name and goal.
		PRODUCT_SPECIALSET_INFPO read = new PRODUCT_SPECIALSET_INFPO();
		read.wrap(bytes);
		assertEquals("XAND-W1-00000001", read.bleName());
		assertEquals(10000, read.sprtGoal());
	}

	@Test
	public void phoneCard() {
		ByteBuffer b = bytes(24);
		putDate(b, 0, 2026, 12, 17, 12, 30);
		// Card records are 12 bytes: the date at 0 to 5, then byte 6, then the type at 7 and the
		// money as an int at 8.
		b.put(6, (byte) 9).put(7, (byte) 1).putInt(8, 500);
		putDate(b, 12, 2026, 12, 18, 8, 5);
		b.put(19, (byte) 2).putInt(20, 1250);
		HW_PHONE_CARD_RECORDRETURN records = new HW_PHONE_CARD_RECORDRETURN();
		records.wrap(b.array());
		CardRecord record = records.getRecord(1);
		assertEquals(Arrays.asList(date(2026, 12, 18, 8, 5), 2, 1250),
				Arrays.asList(record.getDate(), record.getType(), record.getMoney()));
		// Byte 6 (9 here) does not appear; the date reads only to the minute.
		assertEquals(date(2026, 12, 17, 12, 30), records.getRecord(0).getDate());
		// getDayRecord returns the record's 12 raw bytes.
		assertArrayEquals(Arrays.copyOfRange(b.array(), 12, 24), records.getDayRecord(1));

		HW_PHONE_CARD_SERIALNUMRETURN serial = new HW_PHONE_CARD_SERIALNUMRETURN();
		serial.wrap(new byte[] { 9, 8, 7, 6 });
		// getData(n) returns the first n bytes.
		assertArrayEquals(new byte[] { 9, 8, 7 }, serial.getData(3));

		// Payloads are set after the 32-byte header.
		byte[] packet = new byte[32 + 256];
		HW_PHONE_CARD card = new HW_PHONE_CARD();
		// wrap with an offset puts the payload right after the 32-byte header and leaves the
		// header bytes alone.
		card.wrap(packet, 32);
		card.setData(new byte[] { 1, 2, 3 });
		assertEquals(3, card.length());
		HW_UPDATE_INFO update = new HW_UPDATE_INFO();
		// Wrapped one byte later, setUpdateData writes 4 and 5 at 33 and 34, over the card's 2 and
		// 3. Byte 31 before and byte 35 after stay 0.
		update.wrap(packet, 33);
		update.setUpdateData(new byte[] { 4, 5 });
		assertEquals(2, update.length());
		assertArrayEquals(new byte[] { 0, 1, 4, 5, 0 }, Arrays.copyOfRange(packet, 31, 36));
		HW_PERSON_CHINESENAME name = new HW_PERSON_CHINESENAME();
		name.wrap(packet, 32);
		name.setChineseName("张三".getBytes(GBK));
		// The length is the name's fixed 256-byte field, whatever the text.
		assertEquals(256, name.length());
		assertEquals("张三", new String(packet, 32, 4, GBK));
	}
}
