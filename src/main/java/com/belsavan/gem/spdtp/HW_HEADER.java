/*
 * Reads and writes the fixed 32-byte packet header: marker and version shorts at 0 and 2, command
 * at 4, data type at 6, data length at 8, checksum at 12, date-time at 16-23, serial at 24 and
 * bind number at 28. init writes only the first two shorts, and the setters fill the rest. Each
 * getter reads the offset its setter writes.
 */
package com.belsavan.gem.spdtp;

import java.util.Calendar;
import java.util.Date;

public class HW_HEADER extends SpdtpBase {

	public final static int HEADER_SIZE = 32;
	
	@Override
	public int length() {
		return HEADER_SIZE;
	}

	public void init() {
		setShort(0, (short) 0xFFFF);
		setShort(2, (short) 0x100);		
	}
	
	/**
	 * Prints each version byte as a signed decimal, joined by a dot.
	 */
	public String getVersion() {
		byte[] b = getByteArray(2, 2);
		return b[0] + "." + b[1];
	}
	
	public short getCommand() {
		return getShort(4);
	}

	public void setCommand(short value) {
		setShort(4, value);
	}
	
	public short getDataType() {
		return getShort(6);
	}

	public void setDataType(short value) {
		setShort(6, value);
	}
	
	public int getDataLength() {
		return getInt(8);
	}

	public void setDataLength(int value) {
		setInt(8, value);
	}
	
	public int getChecksum() {
		return getInt(12);
	}

	public void setChecksum(int value) {
		setInt(12, value);
	}
	
	/**
	 * c.clear() zeroes the milliseconds, and the stored 1-based month is turned 0-based. The
	 * weekday byte at 23 is not read.
	 */
	public Date getTime() {		
		
		Calendar c = Calendar.getInstance();
		c.clear();
		
		c.set( getShort(16),  // year
				getByte(18)-1, // month, starting from 0
				getByte(19),   // day
				getByte(20),  // hour
				getByte(21),  // minute
				getByte(22)); // second
		
		return c.getTime();
	}
	
	public void setTime(Date d) {
		
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		setShort(16, (short)c.get(Calendar.YEAR));
		setByte(18, (byte)(c.get(Calendar.MONTH)+1));
		setByte(19, (byte)c.get(Calendar.DAY_OF_MONTH));
		setByte(20, (byte)c.get(Calendar.HOUR_OF_DAY));
		setByte(21, (byte)c.get(Calendar.MINUTE));
		setByte(22, (byte)c.get(Calendar.SECOND));
		// Calendar counts Sunday as 1, so this stores Monday as 1 through Sunday as 7: Sunday's 1
		// becomes 7 and Monday's 2 becomes 1.
		setByte(23, (byte)(c.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : c.get(Calendar.DAY_OF_WEEK)-1));
		
	}
	
	public void setSerial(short s) {
		setShort(24, s);
	}
	
	public short getSerial() {
		return getShort(24);
	}
	
	public void setBindNumber(int number) {
		setInt(28, number);
	}
	
	public int getBindNumber() {
		return getInt(28);
	}
	
}
