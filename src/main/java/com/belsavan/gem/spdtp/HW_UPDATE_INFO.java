/*
 * Holds the update bytes given to setUpdateData. length() is that array's length, so the array
 * must be set first.
 */
package com.belsavan.gem.spdtp;

public class HW_UPDATE_INFO extends SpdtpBase {

	private byte[] bytes;
	
	public void setUpdateData(byte[] bytes) {
		this.bytes = bytes;
		set(bytes);
	}	
	
	@Override
	public int length() {
		return bytes.length;
	}

}
