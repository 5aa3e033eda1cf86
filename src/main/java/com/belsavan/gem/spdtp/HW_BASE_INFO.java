/*
 * Read-only view of a hardware info record with fixed offsets: a 4-byte format version, a 32-byte
 * model string, ints for channel, main and minor version, batch, expand length, product number and
 * serial, and a 96-byte company string from 68. Bytes 48-51 are read by no getter.
 */
package com.belsavan.gem.spdtp;

public class HW_BASE_INFO extends SpdtpBase {

	@Override
	public int length() {
		return 0;
	}
	
	public String getDataStyleVersion() {
		return getString(0, 4);
	}
	
	public String getHardware_Model() {
		return getString(4, 32);
	}
	
	public int getChannel() {		
		return getInt(36);
	}
	
	public int getVersionMain() {
		return getInt(40);
	}
	
	public int getVersionMinor() {
		return getInt(44);		
	}
	
	public int getBatch() {
		return getInt(52);
	}
	
	public int getExpandLen() {
		return getInt(56);
	}
	
	public int getProductNum() {
		return getInt(60);
	}
	
	public int getProductSN() {
		return getInt(64);
	}
	
	public String getCompany() {
		return getString(68, 96);
	}

}
