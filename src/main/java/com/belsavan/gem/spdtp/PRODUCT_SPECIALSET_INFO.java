/*
 * Maps a 56-byte product-settings block, reading and writing each setting at the fixed offset
 * listed in the inline table. The settings are a Bluetooth name, a sport goal, two mode switches,
 * two day/night switch-time windows, a sampling setting and an LCD mode byte.
 */
package com.belsavan.gem.spdtp;

public class PRODUCT_SPECIALSET_INFO extends SpdtpBase{
	
//	00	16	蓝牙名称
//	16	4	运动数据目标
//	20	1	自动状态识别开关
//	21	1	智能判断开关
//	24	4	白天到夜晚的切换时间：开始时、开始分、结束时、结束分
//	28	4	夜晚到白天的切换时间：开始时、开始分、结束时、结束分
	public void setStepSleepChangeTime_DaytoNight(int startHour, int startMinute, int endHour, int endMinute) {
		// Each window is stored as four single bytes. The matching getter returns all four at once
		// as one int through getInt, so the caller has to split that int back into hour and minute
		// fields.
		setByte(26, (byte)endHour);
		setByte(27, (byte)endMinute);
		setByte(24, (byte)startHour);
		setByte(25, (byte)startMinute);
	}
	
	public int getStepSleepChangeTime_DaytoNight(){
		return getInt(24);
	}
	
	public void setStepSleepChangeTime_NighttoDay(int startHour, int startMinute, int endHour, int endMinute) {
		setByte(30, (byte)endHour);
		setByte(31, (byte)endMinute);
		setByte(28, (byte)startHour);
		setByte(29, (byte)startMinute);
	}
	
	public int getStepSleepChangeTime_NighttoDay(){
		return getInt(28);
	}

//	32	4	采样间隔与取样次数
	public void setSampleInterval_DivNum(int SampleInterval_DivNum) {
		setInt(32, SampleInterval_DivNum);
	}
	
	public int getSampleInterval_DivNum(){
		return getInt(32);
	}
	
//	52	1	LCD使用方式
	public void setLEActiveForever(int LEActiveForever) {
		setByte(52, (byte)LEActiveForever);
	}
	
	public int getLEActiveForever(){
		// The byte is sign-extended, so stored values 128–255 read back negative.
		return getByte(52);
	}
	@Override
	public int length() {
		return 56;
	}

	public void setBLEName(String BLEName) {
		setString(BLEName, 0, 16);
	}
	
	public String getBLEName() {
		return getString(0, 16);
	}
	
	
	public void setBLEchange(int number){
		// Overwrites only byte 0, which is the first byte of the 16-byte Bluetooth name field.
		setByte(0, (byte)number);
	}

	public void setSportGoal(int goal) {
		setInt(16, goal);
	}
	
	public int getSportGoal(){
		return getInt(16);
	}

	public void setModelChangeAuto(int number) {
		set(20, (byte)number);
	}
	
	public byte getModelChangeAuto(){
		return getByte(20);
	}

	public void setSmartJudge(int number) {
		set(21, (byte)number);
	}
	
	public byte getSmartJudge(){
		return getByte(21);
	}
}
