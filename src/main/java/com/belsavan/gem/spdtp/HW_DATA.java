/*
 * Decodes per-day records that follow an INFO_HEADER. Day i starts at 256 + i*292 with a 4-byte
 * date followed by 144 16-bit samples. getValidData splits the samples into exercise, sleep and
 * active-time arrays. It carries the second half of each day's sleep into the lastSleep field, so
 * successive calls on one object should go through the days in order. setLength supplies the value
 * that length() reports.
 */
package com.belsavan.gem.spdtp;

import java.util.ArrayList;

public class HW_DATA extends INFO_HEADER {

	private int length;
	/**
	 * Holds 144 half-slot sleep states taken from samples 72-143 of the previous call; it is all
	 * zero before the first call.
	 */
	private int[] lastSleep;

	public HW_DATA() {
		length = 0;
		lastSleep = new int[144];
	}

	public void setLength(int length) {
		this.length = length;
	}

	// 返回包有效数据第i天的日期（有效数据从偏移256开始，每天292字节）
	public String getValidTime(int i) {
		short year = getShort(256 + i * 292);
		int m = getByte(256 + i * 292 + 2);
		int d = getByte(256 + i * 292 + 3);
		return String.format("%04d-%02d-%02d", year, m, d);
	}

	// 返回包有效数据
	public byte[] getValidByte(int day) {
		int offset = 256 + day * 292;
		return getByteArray(offset, 292);
	}
	

	// 返回包有效数据
	public ArrayList<int[]> getValidData(int day) {
		// The +4 skips the day's date.
		int offset = 256 + day * 292 + 4;
		ArrayList<int[]> list = new ArrayList<int[]>();
		int[] excData = new int[144];
		int[] activeTime = new int[144];
		int[] sleep = new int[288];
		for (int i = 0; i < 144; i++) {
			short d = getShort(offset + i * 2);
			// The top two bits pick the sample kind; kinds 2 and 3 leave every output at zero for
			// that slot.
			int typeBits = (d & 0xC000) >>> 14;
			if (typeBits == 0) { // 运动
				d &= 0x3FFF;
				excData[i] = d;
				if (d != 0)
					activeTime[i] = 5;
				// Exercise in the second half clears both carried half-slots, so the next call
				// sees them as zero.
				if (i >= 72) {
					lastSleep[i * 2 - 144] = 0;
					lastSleep[i * 2 + 1 - 144] = 0;
				}
			} else if (typeBits == 1) { // 睡眠
				int subTypeBits = (d & 0x3C00) >>> 10;
				switch (subTypeBits) {
				case 0: // 脱手
					// 不处理，认为是清醒状态
					d &= 0x3;
					break;
				case 1: // 睡眠状态
					// Each sample holds two half-slot states. A 2-bit value of 0, 1 or 2 is stored
					// as 1, 2 or 3, and a value of 3 writes nothing.
					int d1 = d & 0x3; // 前半段状态
					int d2 = (d & 0xC) >>> 2;// 后半段状态

					switch (d1) {
					case 0:// 深睡与浅睡和睡眠结束
						// Example: i = 10 with d1 = 2 copies lastSleep[20] into sleep[20] and sets
						// sleep[164] to 3. For i = 80, d1 = 0 sets lastSleep[16] to 1 for the next
						// call.
						if (i < 72) {
							sleep[i * 2] = lastSleep[i * 2];
							sleep[i * 2 + 144] = 1;
						} else {
							lastSleep[i * 2 - 144] = 1;
						}
						break;

					case 1:// 深睡与浅睡和睡眠结束
						if (i < 72) {
							sleep[i * 2] = lastSleep[i * 2];
							sleep[i * 2 + 144] = 2;
						} else {
							lastSleep[i * 2 - 144] = 2;
						}
						break;
					case 2:// 深睡与浅睡和睡眠结束
						if (i < 72) {
							sleep[i * 2] = lastSleep[i * 2];
							sleep[i * 2 + 144] = 3;
						} else {
							lastSleep[i * 2 - 144] = 3;
						}
						break;
					}
				
						switch (d2) {
						case 0:// 深睡与浅睡和睡眠结束
							if (i < 72) {
								sleep[i * 2 + 1] = lastSleep[i * 2 + 1];
								sleep[i * 2 + 1 + 144] = 1;
							} else {
								lastSleep[i * 2 + 1 - 144] = 1;
							}
							break;
						case 1:// 深睡与浅睡和睡眠结束
							if (i < 72) {
								sleep[i * 2 + 1] = lastSleep[i * 2 + 1];
								sleep[i * 2 + 1 + 144] = 2;
							} else {
								lastSleep[i * 2 + 1 - 144] = 2;
							}
							break;
						case 2:// 深睡与浅睡和睡眠结束
							if (i < 72) {
								sleep[i * 2 + 1] = lastSleep[i * 2 + 1];
								sleep[i * 2 + 1 + 144] = 3;
							} else {
								lastSleep[i * 2 + 1 - 144] = 3;
							}
							break;
						}

					

					break;
					

				}
			}
		}
		
		for (int j = 0; j < sleep.length; j++) {
			System.out.printf("%d  ", sleep[j]);

		}
		// Output order is exercise, sleep, active time. The first 144 sleep entries come from the
		// previous call and the last 144 from this day's first half.
		list.add(excData);
		list.add(sleep);
		list.add(activeTime);
		return list;
	}

	@Override
	public int length() {
		return length;
	}

	

}
