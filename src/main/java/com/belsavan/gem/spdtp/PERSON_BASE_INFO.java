/*
 * Reads and writes a 128-byte personal-info record of fixed-width fields stored back to back.
 * Version, UID, name, sex, marital status, nation, height, weight, birthday and UUID type are
 * strings from 0 to 111, two expand-length ints sit at 112 and 116, and a 7-byte short name sits
 * at 120. Each getter and setter pair uses the same offset and width, so moving a field means
 * changing both and keeping the neighbouring fields from overlapping.
 */
package com.belsavan.gem.spdtp;

public class PERSON_BASE_INFO extends SpdtpBase {
	
	@Override
	public int length() {
		return 128;
	}
	
	public String getDataStyleVersion() {
		return getString(0, 4);
	}
	
	public void setDataStyleVersion(String s) {
		setString(s, 0, 4);
	}

	public String getUID() {
		return getString(4, 32);
	}
	
	public void setUID(String s) {
		setString(s, 4, 32);
	}
	
	public String getName() {
		return getString(36, 32);
	}
	
	public void setName(String s) {
		setString(s, 36, 32);
	}
	
	public String getSex() {
		return getString(68, 8);
	}
	
	public void setSex(String s) {
		setString(s, 68, 8);
	}
	
	public String getMaritalStatus() {
		return getString(76, 4);
	}
	
	public void setMaritalStatus(String s) {
		setString(s, 76, 4);
	}
	
	public String getNation() {
		return getString(80, 8);
	}
	
	public void setNation(String s) {
		setString(s, 80, 8);
	}
	
	/**
	 * Height and weight are stored as 4-byte strings, not numbers.
	 */
	public String getHeight() {
		return getString(88, 4);
	}
	
	public void setHeight(String s) {
		setString(s, 88, 4);
	}
	
	public String getWeight() {
		return getString(92, 4);
	}
	
	public void setWeight(String s) {
		setString(s, 92, 4);
	}	
	
	public String getBirthday() {
		return getString(96, 8);
	}
	
	public void setBirthday(String s) {
		setString(s, 96, 8);
	}
	
	public String getUuidType() {
		return getString(104, 8);
	}
	
	public void setUuidType(String s) {
		setString(s, 104, 8);
	}
	
	public int getUserInfoExpandLen() {
		return getInt(112);
	}
	
	public void setUserInfoExpandlen(int value) {
		setInt(112, value);
	}
	
	
	public int getHospitalInfoExpandLen() {
		return getInt(116);
	}

	public void setHospitalInfoExpandLen(int value) {
		setInt(116, value);
	}	
	
	/**
	 * 120 + 7 ends at 127, so the last of the 128 bytes is used by none of these accessors.
	 */
	public String getShortName() {
		return getString(120, 7);
	}
	
	public void setShortName(String s) {
		setString(s, 120, 7);
	}
}
