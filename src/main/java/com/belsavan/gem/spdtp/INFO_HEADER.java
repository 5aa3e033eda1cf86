/*
 * Read-only view of a header at the start of the buffer. It holds a uuid string at 0, ints at 32
 * and 36, code, type, sample and switch fields up to 184, two shorts at 184 and 186, 16 bytes from
 * 188 and an int at 204. HW_DATA inherits this view and places its day records from offset 256.
 */
package com.belsavan.gem.spdtp;

public class INFO_HEADER extends SpdtpBase {

	@Override
	public int length() {
		return 0;
	}

	public String getUuid() {
		return getString(0, 32);		
	}	
	
	public int getValidDays() {
		return getInt(32);
	}
	
	public int getChannelNum() {
		return getInt(36);
	}
	
	public int[] getPassageCode() {
		return getIntArray(40, 16);
	}
	
	public String getPassageDataType() {
		return getString(56, 64);
	}
	
	public String getSample() {
		return getString(120, 32);
	}
	
	public int[] getPassageSwitcher() {
		return getIntArray(152, 16);
	}
	
	public short getHwDataSample() {
		return getShort(184);
	}
	
	public short getHwDataSplit() {
		return getShort(186);
	}
	
	public byte[] getGMESplitNum() {
		return getByteArray(188, 16);
	}
	
	public int getgetDataMode() {
		return getInt(204);
	}
	
	
}
