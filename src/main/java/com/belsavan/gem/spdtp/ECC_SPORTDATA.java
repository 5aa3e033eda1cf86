/*
 * Decodes a sport-data packet held in the SpdtpBase buffer into Sport records. The int at offset 8
 * decides whether there is one day block at 108 or two blocks at 108 and 748, which are 640 bytes
 * apart. Each block starts with a short year and byte month and day, followed by shorts that
 * alternate between step and activity counts. getSportData builds the records, while the date
 * getters and getUserCode read the same offsets independently.
 */
package com.belsavan.gem.spdtp;

import com.belsavan.gem.modal.u8fd0u52a8u5065u5eb7.u8fd0u52a8.Sport;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ECC_SPORTDATA extends  SpdtpBase implements Serializable{

	private static final long serialVersionUID = -82L;

	@Override
	public int length() {
		return 0;
	}

	/**
	 * Four ints from offsets 84, 88, 92 and 96, in that order.
	 */
	public int[] getNowdata() {
		return new int[] {getInt(84), getInt(88), getInt(92), getInt(96)};
		
	}
	public int getlength() {
		return getInt(8);
	}
	
	/**
	 * Each record gets the block date, the comma-joined values, the sum of even-positioned values
	 * as steps and the sum of odd-positioned values as activity. A date that fails to parse drops
	 * that day and prints the stack trace.
	 */
	public List<Sport> getSportData() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		List<Sport> padsports = new ArrayList<Sport>();
		// Above 1024 the packet is read as holding a second day block at 108 + 640.
		if (getInt(8)>1024) {
			for (int n = 0; n < 2; n++) {
				short year = getShort(108+n*640);
				int m = getByte(108+n*640+2);
				int d = getByte(108+n*640+3);
				String time = String.format("%04d-%02d-%02d", year, m, d);
				
				try {
					Date times = df.parse(time);
					Sport padsport = new Sport();
					StringBuffer s = new StringBuffer();
					for (int j = 0; j < 300; j++) {
						// Slots 0-3 cover the 8 date bytes and the listed indexes are skipped, so
						// 288 of the 300 slots are kept. The comma starts at j = 5 because j = 4
						// is the first value kept.
						if (j>=4 && j!=62 && j!=63 && j!=126 && j!=127 && j!=190 && j!=191 && j!=254 && j!=255) {
							if(n==0){
								int sp = getShort(108+j*2);
								if (j>=5) {
									s.append(",");
								}
								s.append(sp);
							}
							if (n==1) {
								int sp = getShort(748+j*2);
								if (j>=5) {
									s.append(",");
								}
								s.append(sp);
							}
						}
					}
					String[] sin = s.toString().split(",");
					int step = 0;
					int exc = 0;
					// Example: values "10,3,20,0" give step 30 and activity 3.
					for (int i = 0; i < sin.length; i++) {
						if (i % 2 == 0) {
							step = step + (Integer.parseInt(sin[i]));
						} else {
							exc = exc + (Integer.parseInt(sin[i]));
						}

					}
					String usercode = getString(32, 32);
					padsport.setUserCode(usercode);
					padsport.setStep(step);
					padsport.setActivity(exc);
					padsport.setDate(times);
					padsport.setSportData(s.toString());
					padsports.add(padsport);
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			return padsports;
		}else {
			// Same decode, for the single block at 108 only.
			short year = getShort(108);
			int m = getByte(108+2);
			int d = getByte(108+3);
			String time = String.format("%04d-%02d-%02d", year, m, d);
			
			try {
				Date times = df.parse(time);
				Sport padsport = new Sport();
				StringBuffer s = new StringBuffer();
				for (int j = 0; j < 300; j++) {
					if (j>=4 && j!=62 && j!=63 && j!=126 && j!=127 && j!=190 && j!=191 && j!=254 && j!=255) {
							int sp = getShort(108+j*2);
							if (j>=5) {
								s.append(",");
							}
							s.append(sp);
					}
				}
				String[] sin = s.toString().split(",");
				int step = 0;
				int exc = 0;
				for (int i = 0; i < sin.length; i++) {
					if (i % 2 == 0) {
						step = step + (Integer.parseInt(sin[i]));
					} else {
						exc = exc + (Integer.parseInt(sin[i]));
					}

				}
				String usercode = getString(32, 32);
				padsport.setUserCode(usercode);
				padsport.setStep(step);
				padsport.setActivity(exc);
				padsport.setDate(times);
				padsport.setSportData(s.toString());
				padsports.add(padsport);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
		return padsports;
	}
		
	public String getUserCode(){
		return getString(32, 32);
	}
	public String geTodaytime(){
		short year = getShort(108);
		int m = getByte(110);
		int d = getByte(111);
		return String.format("%04d-%02d-%02d", year, m, d);
	}
	/**
	 * Date of the block at 748, which is read whatever the int at offset 8 says.
	 */
	public String geHistime(){
		short year = getShort(748);
		int m = getByte(750);
		int d = getByte(751);
		return String.format("%04d-%02d-%02d", year, m, d);
	}
	
	
}
