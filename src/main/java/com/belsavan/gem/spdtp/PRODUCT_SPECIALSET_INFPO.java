/*
 * Reads a 16-byte name at offset 0 and an int at offset 16.
 */
package com.belsavan.gem.spdtp;

public class PRODUCT_SPECIALSET_INFPO extends SpdtpBase{
	@Override
	public int length() {
		return 0;
	}
	
	public String bleName(){
		return getString(0, 16);
	}
	
	public int sprtGoal(){
		return getInt(16);
	}
	
}
