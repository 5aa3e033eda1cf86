/*
 * Holds the numeric protocol command codes as short constants and has no behaviour. Most queries
 * come in pairs where the reply code is the request code plus one; for example, 1 asks for basic
 * device information and 2 returns it. The setter commands, the OK/ERR answers and the phone and
 * firmware groups use ranges of their own.
 */
package com.belsavan.gem.spdtp;

public class SPDTP_COMMAND {
	
	/**
	 * Codes 1–10 alternate between request (odd) and reply (even) for five kinds of data.
	 */
	public static final short SPDTP_GET_HW_BASIC_INFORMATION 	= 1;    // 询问设备基本信息
	public static final short SPDTP_GIVE_HW_BASIC_INFORMATION 	= 2;	// 返回设备基本信息
	public static final short SPDTP_GET_HW_STATUS_INFORMATION 	= 3;    // 询问设备状态数据
	public static final short SPDTP_GIVE_HW_STATUS_INFORMATION 	= 4;	// 返回设备状态数据
	public static final short SPDTP_GET_HW_CONFIG_INFORMATION 	= 5;	// 询问产品信息
	public static final short SPDTP_GIVE_HW_CONFIG_INFORMATION 	= 6;	// 返回产品信息
	public static final short SPDTP_GET_HW_PERSON_INFORMATION 	= 7;	// 询问人体结构信息
	public static final short SPDTP_GIVE_HW_PERSON_INFORMATION	= 8;	// 返回人体结构信息
	public static final short SPDTP_GET_HW_DATA        			= 9;	// 询问设备数据
	public static final short SPDTP_GIVE_HW_DATA       			= 10;   // 返回设备数据
	public static final short SPDTP_SET_HW_CONFIG_INFORMATION	= 11;	// 设置产品信息
	public static final short SPDTP_SET_PERSON_CONFIG_INFORMATION=12;	// 设置个人信息
	
	public static final short SPDTP_RESPONSE_HW_CONFIG_INFORMATION=13;	// 更改产品信息答复
	
	
	public static final short SPDTP_DETELE_HW_DATA	= 			14;	// 删除产品数据
	public static final short SPDTP_RESPONSE_DETELE_HW_DATA=	15;	// 删除产品数据的答复
	
	
	public static final short SPDTP_SYNC_TIME = 16;
	
	/**
	 * Holds 17, the same value as SPDTP_GET_HW_PERSONAL_EXPANDINFO_1. A code of 17 on its own
	 * therefore can't tell the two apart, and both can't be case labels in one switch.
	 */
	public static final short SPDTP_UP = 17;
	
	/**
	 * These control codes sit at the top of the one-byte range, from 250 to 255.
	 */
	public static final short SPDTP_OPEN_DOOR= 250;
	public static final short SPDTP_END_COMMUNICATION = 253;
	public static final short SPDTP_RESPONSE_OK  = 254;
	public static final short SPDTP_RESPONSE_ERR = 255;
	
    /**
     * 0x100 is 256, the first code above one byte, and the firmware update codes 257 and 258
     * follow it.
     */
    public static final short SPDTP_CONNECT_TO_ABOVE = 0x100;
    
    /**
	 * 测试指令
	 */
	public static final short  SPDTP_TEST = 51;
	
	// 产品附加信息的操作
	
	public static final short SPDTP_GET_HW_PERSONAL_EXPANDINFO_1 = 17;
	/**
	 * Extended-info codes run in GET/GIVE pairs from 17/18 to 35/36: five personal slots, then
	 * five hospital slots, with the request odd and the reply even.
	 */
	public static final short SPDTP_GIVE_HW_PERSONAL_EXPANDINFO_1 = 18;
	
	public static final short SPDTP_GET_HW_PERSONAL_EXPANDINFO_2 = 19;
	public static final short SPDTP_GIVE_HW_PERSONAL_EXPANDINFO_2 = 20;

	public static final short SPDTP_GET_HW_PERSONAL_EXPANDINFO_3 = 21;
	public static final short SPDTP_GIVE_HW_PERSONAL_EXPANDINFO_3 = 22;
    
	public static final short SPDTP_GET_HW_PERSONAL_EXPANDINFO_4 = 23;
	public static final short SPDTP_GIVE_HW_PERSONAL_EXPANDINFO_4 = 24;
	
	public static final short SPDTP_GET_HW_PERSONAL_EXPANDINFO_5 = 25;
	public static final short SPDTP_GIVE_HW_PERSONAL_EXPANDINFO_5 = 26;
    
	public static final short SPDTP_GET_HW_HOSPITAL_EXPANDINFO_1 = 27;
	public static final short SPDTP_GIVE_HW_HOSPITAL_EXPANDINFO_1 = 28;
    
	public static final short SPDTP_GET_HW_HOSPITAL_EXPANDINFO_2 = 29;
	public static final short SPDTP_GIVE_HW_HOSPITAL_EXPANDINFO_2 = 30;
   
	public static final short SPDTP_GET_HW_HOSPITAL_EXPANDINFO_3 = 31;
	public static final short SPDTP_GIVE_HW_HOSPITAL_EXPANDINFO_3 = 32;
    
	public static final short SPDTP_GET_HW_HOSPITAL_EXPANDINFO_4 = 33;
	public static final short SPDTP_GIVE_HW_HOSPITAL_EXPANDINFO_4 = 34;
	
	public static final short SPDTP_GET_HW_HOSPITAL_EXPANDINFO_5 = 35;
	public static final short SPDTP_GIVE_HW_HOSPITAL_EXPANDINFO_5 = 36;
    

	/**
	 * Set codes 37–46 follow, one per extended slot in the same order as the pairs above, and none
	 * has a paired reply code.
	 */
	public static final short SPDTP_SET_HW_PERSON_EXPANDINFO_1 = 37;
	public static final short SPDTP_SET_HW_PERSON_EXPANDINFO_2 = 38;
	public static final short SPDTP_SET_HW_PERSON_EXPANDINFO_3 = 39;
	public static final short SPDTP_SET_HW_PERSON_EXPANDINFO_4 = 40;
	public static final short SPDTP_SET_HW_PERSON_EXPANDINFO_5 = 41;
	
	public static final short SPDTP_SET_HW_HOSPITAL_EXPANDINFO_1 = 42;
	public static final short SPDTP_SET_HW_HOSPITAL_EXPANDINFO_2 = 43;
	public static final short SPDTP_SET_HW_HOSPITAL_EXPANDINFO_3 = 44;
	public static final short SPDTP_SET_HW_HOSPITAL_EXPANDINFO_4 = 45;
	public static final short SPDTP_SET_HW_HOSPITAL_EXPANDINFO_5 = 46;
	
	public static final short SPDTP_FIRMWARE_UPDATE_PREPARE = 257;
	public static final short SPDTP_FIRMWARE_UPDATE_ACTION  = 258;
	
	/**
	 * Codes 47–49 form a get/give/set triple for the name.
	 */
	public static final short SPDTP_GET_HW_PERSON_CHINESENAME		= 47;
	public static final short SPDTP_GIVE_HW_PERSON_CHINESENAME		= 48;
	public static final short SPDTP_SET_HW_PERSON_CHINESENAME		= 49;
	
	/**
	 * Phone codes use a separate high range. 1008–1010 form one get/give/set group, and 896–903
	 * cover card operations, where each check code is followed by its return code.
	 */
	public static final short SPDTP_PHONE_BANG_GET = 1008;
	public static final short SPDTP_PHONE_BANG_GIVE= 1009;
	public static final short SPDTP_PHONE_BANG_SET = 1010;
	
	public static final short SPDTP_PHONE_CARD_SET = 896;
	public static final short SPDTP_PHONE_CARD_GIVE= 897;
	public static final short SPDTP_PHONE_CARD_MONEYCHECK = 898;
	public static final short SPDTP_PHONE_CARD_MONEYRETURN= 899;
	public static final short SPDTP_PHONE_CARD_SERIALNUMCHECK = 900;
	public static final short SPDTP_PHONE_CARD_SERIALNUMRETURN = 901;
	public static final short SPDTP_PHONE_CARD_RECORDCHECK = 902;
	public static final short SPDTP_PHONE_CARD_RECORDRETURN = 903;
	
}
