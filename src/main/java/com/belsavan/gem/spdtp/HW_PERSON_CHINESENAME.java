/*
 * Fixed 256-byte block whose content is the byte array that setChineseName passes to set.
 */
package com.belsavan.gem.spdtp;

public class HW_PERSON_CHINESENAME extends SpdtpBase {

	@Override
	public int length() {
		return 256;
	}
	
	public void setChineseName(byte[] bytes) { 
		set(bytes);
	}

}
