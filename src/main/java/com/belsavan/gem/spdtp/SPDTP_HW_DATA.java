/*
 * Decodes a downloaded sport-data buffer into per-day Sport records. A 32-byte user code and an
 * int day count sit at the start, and the daily records begin at offset 256, 20 bytes each.
 * getSportData walks that many records and turns each into a dated Sport holding eight
 * comma-joined values.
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
public class SPDTP_HW_DATA extends SpdtpBase  implements Serializable{

	private static final long serialVersionUID = -8135899102450736484L;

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
		return 0;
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
	// 每天一条记录：年(2)+月(1)+日(1)+8个点*2字节
	public List<Sport> getSportData() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// A count of zero or less means the loop never runs, and an empty list is returned.
		int validDays=getValiDays();

		List<Sport> padsports=new ArrayList<Sport>();  
		 for(int i=0;i<validDays;i++){
			 // Record i begins at 256 + i*20 with two bytes of year, one of month, one of day,
			 // then eight shorts. For example, i = 1 spans bytes 276–295, with its values at
			 // 280–294.
			 short year=getShort(256+i*20);
			 int m=getByte(256+i*20+2);
			 int d=getByte(256+i*20+3);
			 String time=String.format("%04d-%02d-%02d", year,m,d);  
			 try {
				Date times=df.parse(time);
			    Sport padsport=new Sport();
				StringBuffer s=new StringBuffer();
				for(int j=0;j<8;j++){
					int sp=getShort(256+i*20+4+j*2);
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
		 }
		return padsports;
	}
}
