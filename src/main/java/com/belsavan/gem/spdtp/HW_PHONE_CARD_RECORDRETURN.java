/*
 * Reads 12-byte card records indexed by day. Each record holds a short year, bytes for month, day,
 * hour and minute, an unread byte at 6, the type at 7 and an int amount at 8.
 */
package com.belsavan.gem.spdtp;

import java.util.Calendar;

public class HW_PHONE_CARD_RECORDRETURN extends SpdtpBase {

	@Override
	public int length() {
		return 0;
	}

	public byte[] getDayRecord(int day) {
		return getByteArray(day*12, 12);
	}
	
	/**
	 * Example: day 2 reads from offset 24, with the amount at offset 32.
	 */
	public CardRecord getRecord(int day) {
		CardRecord record = new CardRecord();
		
		int offset = day*12;
		
		int year = getShort(offset);
		int month = getByte(offset + 2);
		int d  = getByte(offset + 3);
		int hour = getByte(offset + 4);
		int min = getByte(offset + 5);
		// Byte offset+6 is skipped; the type comes from offset+7.
		int type =  getByte(offset + 7);
		int money =  getInt(offset + 8);
		
		// clear() zeroes seconds and milliseconds, as in HW_HEADER.getTime.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// month is stored 1-based, Calendar expects 0-based
		calendar.set(year, month - 1, d, hour, min);
		record.setDate(calendar.getTime());
		record.setMoney(money);
		record.setType(type);
		
		return record;		
	}
	
}
