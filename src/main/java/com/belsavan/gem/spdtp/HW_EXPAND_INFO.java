/*
 * Read-only view of expand info. It holds a packed date-time at 0-7 (short year, then bytes for
 * month, day, hour, minute, second and week), then ints for battery, sizes, remaining sizes and
 * temperature up to 31, then channel arrays and strings from 32.
 */
package com.belsavan.gem.spdtp;

public class HW_EXPAND_INFO extends SpdtpBase {
	@Override
	public int length() {
		return 64;
	}

	/**
	 * The week byte is appended after the time as a plain number.
	 */
	public String getRealTime() {
		short year = getShort(0);
		int month = getByte(2);
		int day = getByte(3);
		int hour = getByte(4);
		int minute = getByte(5);
		int second = getByte(6);
		int week = getByte(7);
		System.out.println(year+month+day);
		return String.format("%04d-%02d-%02d %02d:%02d:%02d %s", year, month, day, hour, minute, second, week);
	}
	
	public int getRemainBat() {
		return getInt(8);
	}
	
	public int getSizeUnit() {
		return getInt(12);
	}
	
	public int getSize() {
		return getInt(16);		
	}
	
	public int getRemainSizeUnit() {
		return getInt(20);
	}
	
	public int getRemainSize() {
		return getInt(24);
	}
	
	public int getSysTemp() {
		return getInt(28);
	}
	
	public int[] getChannelCode() {
		return getIntArray(32, 16);
	}
	
	public String getChannelDataType() {
		return getString(48, 64);
	}
	
	public int[] getSamplePeriod() {
		return getIntArray(112, 32);
	}

}
