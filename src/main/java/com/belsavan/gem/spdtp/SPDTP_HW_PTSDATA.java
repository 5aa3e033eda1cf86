/*
 * Decodes a buffer holding a single day of sport data into at most one Sport record. It shares the
 * user-code and day-count offsets of SPDTP_HW_DATA but reads only one record. The date comes from
 * offsets 256–259 and a count from 262. getSportData then joins twice that many shorts, starting
 * at 264, into a comma-separated string.
 */
package com.belsavan.gem.spdtp;

import com.belsavan.gem.modal.Sport;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 运动数据交换类
 */
public class SPDTP_HW_PTSDATA  extends SpdtpBase  implements Serializable{

	private static final long serialVersionUID = -813589102450736484L;

	@Override
	public int length() {
		return 0;
	}
	/**
	 * usercode
	 * @return
	 */
	public String getUsercode() {
		return getString(0,32);
	}

	/**
	 * 有效天数
	 * @return
	 */
	public int getValiDays() {
		return getInt(32);
	}

	/**
	 * 采样点数目
	 * @return
	 */
	public int getPassageNum() {
		return 0;
	}

	/**
	 * 采样点标号
	 * @return
	 */
	public int[] getPassageCode() {
		return null;
	}

	/**
	 * 采样点数据类型
	 * @return
	 */
	public String getPassageDataType() {
		return null;
	}
	/**
	 * 采样率
	 * @return
	 */
	public int[] getSample() {
		return null;
	}

	/**
	 * 采样点开关
	 * @return
	 */
	public int[] getPassageSwitcher() {
		return null;
	}

	/**
	 * 实时数据采样点数目
	 * @return
	 */
	public int getSampleNum() {
		// Reads the short at offset 184, which lies before the day record that starts at 256.
		return getShort(184);
	}

	/**
	 * 点数(记录到哪个点)split
	 * @return
	 */
	public int getSplitNum() {
		return 0;
	}
	/**
	 * 每个点时间标签
	 * @return
	 */
	public String[] getSplitTime() {
		return null;
	}

	/**
	 * 数据模式
	 * @return
	 */
	public int getdataMode() {
		return 0;
	}

	/**
	 * 通信模式
	 * @return
	 */
	public int getCommunicationStyle() {
		return 0;
	}

	/**
	 * 保留字节
	 * @return
	 */
	public byte[] getRetention() {
		return null;
	}
	
	public int getc() {
		return getShort(262);
	}
	
	public List<Sport> getSportData() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		List<Sport> padsports=new ArrayList<Sport>();  
		short year=getShort(256);
			 int m=getByte(258);
			 int d=getByte(259);
			 String time=String.format("%04d-%02d-%02d", year,m,d);  
			 try {
				Date times=df.parse(time);
			    Sport padsport=new Sport();
				StringBuffer s=new StringBuffer();
				// Twice the count is read, so each counted entry contributes two shorts. For
				// example, a count of 3 reads six values from bytes 264–275.
				int ys=getc();
				for(int j=0;j<ys*2;j++){
					int sp=getShort(264+j*2);
					if(j>0){
						s.append(",");
					}
					s.append(sp);
				}
				padsport.setDate(times);
				padsport.setData(s.toString());
				padsports.add(padsport);
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		 
		return padsports;
	}
}
