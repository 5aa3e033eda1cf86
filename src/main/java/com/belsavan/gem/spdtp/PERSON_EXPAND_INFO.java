/*
 * Reads and writes a 136-byte personal-settings block held by SpdtpBase. It turns raw bytes into
 * Chinese display text and packs setter arguments back into fixed offsets. Three 4-byte alarm
 * slots start at offsets 4, 8 and 12, each made of a mode byte, a weekday bitmask byte and two
 * time bytes, and getAlarm1–3 join the decoded pieces into one string. The long-sitting and
 * on-the-hour flags sit at 32 and 33, temperature calibration at 36, a channel array at 64 and an
 * 8-byte flag string at 128. The setters write only the first alarm slot's offsets.
 */
package com.belsavan.gem.spdtp;

public class PERSON_EXPAND_INFO extends SpdtpBase{
	@Override
	public int length() {
		return 136;
	}
	
//	数据风格版本号
	public String getDataStyleVersion(){
		return getString(0, 4);
	}
//	闹钟1：模式+星期+时间
	public String getAlarm1(){
		// The three parts are joined with no separator, so the time text such as "07:30" follows
		// the weekday text directly.
		return getAlarmModel(4)+getAlarmWeekday(5)+getTimer(6);
	}
	/**
	 * setShort fills bytes 6–7, but getTimer reads them back as a separate hour and minute, so the
	 * caller must pack hour and minute into the short in the byte order setShort uses.
	 */
	public void setAlarm1(byte model, byte weekday, short time){
		set(4, model);
		set(5, weekday);
		setShort(6, time);
	}
	
//	闹钟2：模式+星期+时间
	public String getAlarm2(){
		return getAlarmModel(8)+getAlarmWeekday(9)+getTimer(10);
	}
//	闹钟3：模式+星期+时间
	public String getAlarm3(){
		return getAlarmModel(12)+getAlarmWeekday(13)+getTimer(14);
	}
//	预留
	public String getVoid(){
		return getString(16, 16);
	}
	public void setLongSetting(int number){
		set(32, (byte)number);
	}
	
	public void setTopHourReminder(int number){
		set(33,(byte)number);
	}
//	久坐提示与整点提示：0xff是打开，0x00是关闭
	public String getVibrate(){
		StringBuilder sb = new StringBuilder("");
		byte longSitting = getByte(32);
		byte topHourReminder = getByte(33);
		if(longSitting == (byte)0xff){
			sb.append("打开久坐提示");
		}else if(longSitting == (byte)0x00){
			sb.append("关闭久坐提示");
		}
		if(topHourReminder == (byte)0xff){
			sb.append("/打开整点提示");
		}else if(topHourReminder == (byte)0x00){
			sb.append("/关闭整点提示");
		}
		return sb.toString();
	}
//  温度校准
	public int getTemperatureCalibration(){
		return getInt(36);
	}
//	通道开关
	public int[] getChannelSwitcher(){
		return getIntArray(64, 16);
	}
	
//  特殊设置标记
	public void setSpecialSetFlag(String SpecialSetFlag){
		setString(SpecialSetFlag, 128, 8);
	}
	
	public String getSpecialSetFlag(){
		return getString(128, 8);
	}
	
	public String getAlarmModel(int index){
		StringBuilder sb = new StringBuilder("");
		byte model = getByte(index);
		int ASW = model >>> 8;
//		0:闹钟关 1:闹钟开
		if(ASW == 0){
			sb.append("闹钟关闭");
		}else {
			sb.append("闹钟开启");
		}
		// Bit 6 selects normal or smart mode, bit 2 selects single or repeating, and the low two
		// bits select the day set. For example, model 0x45 decodes to smart, repeating, weekend.
		int IA = (model & 0x40) >>> 6;
//		0：普通闹钟模式  1：智能闹钟
		if(IA == 0){
			sb.append("普通闹钟模式");
		}else {
			sb.append("智能闹钟模式");
		}
		int RA = (model & 0x4) >>> 2;
//		0：单次闹钟   1：重复闹钟
		if(RA == 0){
			sb.append("单次闹钟");
		}else {
			sb.append("重复闹钟");
		}
		int AD10 = model & 0x3;
//		00：工作日   01：周末 其他：自定义
		if(AD10 == 0){
			sb.append("工作日");
		}else if(AD10 == 1){
			sb.append("周末");
		}else {
			sb.append("自定义");
		}
		return sb.toString();
	}
	
	/**
	 * Places alarmSwitch at bit 7, alarmModel at bit 6, alarmReply at bit 2, the high byte of
	 * workDay at bit 1 and its low byte at bit 0, then ORs them and writes the result to offset 4.
	 * For example, (1, 0, 1, 0x0001) gives 0x85. Values above 1 spill into neighbouring bits.
	 */
	public void setAlarmModel(byte alarmSwitch, byte alarmModel, byte alarmReply, short workDay){
		byte model = 0;
		byte workday1 = (byte)(((workDay & 0xff00) >>> 8));
		byte workday2 = (byte)(workDay & 0xff);
		byte model1 = (byte)(model | (alarmSwitch << 7));
		byte model2 = (byte)(model | (alarmModel << 6));
		byte model3 = (byte)(model | (alarmReply << 2));
		byte model4 = (byte)(model | (workday1 << 1));
		byte model5 = (byte)(model | workday2);
		model = (byte)(model1 | model2 | model3 | model4 | model5);
		System.out.println("设置的模式为："+model);
		set(4, model);
	}
	
	/**
	 * Tests bits 6 down to 0, so the days are listed from Saturday back to Sunday. Bit 7 is
	 * ignored, and an empty mask gives an empty string.
	 */
	public String getAlarmWeekday(int index){
		StringBuilder sb = new StringBuilder("");
		byte weekday = getByte(index);
		int WD6 = (weekday & 0x40) >>> 6;
	    int WD5 = (weekday & 0x20) >>> 5;
	    int WD4 = (weekday & 0x10) >>> 4;
	    int WD3 = (weekday & 0x08) >>> 3;
	    int WD2 = (weekday & 0x04) >>> 2;
	    int WD1 = (weekday & 0x02) >>> 1;
	    int WD0 = weekday & 0x01;
	    if(WD6 == 1){
	    	sb.append("星期六选中");
	    }
	    if(WD5 == 1){
	    	sb.append("星期五选中");
	    }
	    if(WD4 == 1){
	    	sb.append("星期四选中");
	    }
	    if(WD3 == 1){
	    	sb.append("星期三选中");
	    }
	    if(WD2 == 1){
	    	sb.append("星期二选中");
	    }
	    if(WD1 == 1){
	    	sb.append("星期一选中");
	    }
	    if(WD0 == 1){
	    	sb.append("星期日选中");
	    }
	    return sb.toString();
	}
	
	//	0:星期日	1:星期一	2:星期二	3:星期三	4:星期四	5:星期五	6:星期六
	public void setWeekday(int[] chooseDay){
		byte weekDay = 0;
		for(int i=0; i<chooseDay.length;i++){
			weekDay |= ((byte)chooseDay[i]) << i;
		}
		System.out.println("设置的weekday为   :  "+weekDay);
		set(5,weekDay);
	}
	
	/**
	 * Hour and minute go into bytes 6 and 7 as single bytes, the same layout getTimer reads.
	 */
	public void setAlarmTime(int hour, int minute){
		set(6, (byte)hour);
		set(7, (byte)minute);
	}
	
	/**
	 * For example, bytes 7 and 30 format as "07:30". Each byte is read through getByte, so a value
	 * above 127 comes back negative.
	 */
	public String getTimer(int index){
		int hour = getByte(index);
		int minute = getByte(index + 1);
		return String.format("%02d:%02d", hour, minute);
	}
}
