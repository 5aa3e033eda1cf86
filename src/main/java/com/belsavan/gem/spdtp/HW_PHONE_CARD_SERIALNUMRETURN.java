/*
 * Holds a caller-supplied byte array. getData returns its first limit bytes, and length() needs
 * setData to have run first.
 */
package com.belsavan.gem.spdtp;

public class HW_PHONE_CARD_SERIALNUMRETURN extends SpdtpBase {

	private byte[] bytes;
	
	public void setData(byte[] bytes) {
		this.bytes = bytes;
		set(bytes);
	}
	
	public byte[] getData(int limit) {
		return getByteArray(0, limit);
	}
	
	@Override
	public int length() {
		return bytes.length;
	}

}
