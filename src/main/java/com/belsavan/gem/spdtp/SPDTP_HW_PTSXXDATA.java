/*
 * Decodes a timestamped block of up to 120 four-byte entries into a single Sport record. The
 * header holds year, month, day, hour and minute at 0–5, an entry count at 8, a start index at 10,
 * a 4-byte user code at 12 and three int totals at 16, 20 and 24. Entries begin at 28.
 * getSportData reads the entries in order, treating a full buffer as a ring that starts at the
 * stored index.
 */
package com.belsavan.gem.spdtp;

import com.belsavan.gem.modal.Sport;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SPDTP_HW_PTSXXDATA extends SpdtpBase  implements Serializable{

	private static final long serialVersionUID = -82L;

	@Override
	public int length() {
		return 0;
	}

	public List<Sport> getSportData() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List<Sport> padsports=new ArrayList<Sport>();  
		 short year=getShort(0);
			 int m=getByte(2);
			 int d=getByte(3);
			 int h=getByte(4);
			 int min=getByte(5);
			 String time=String.format("%04d-%02d-%02d %02d:%02d",year,m,d,h,min); 
			 try {
				Date times=df.parse(time);
			    Sport padsport=new Sport();
				StringBuffer s=new StringBuffer();
				int ys=getShort(8);
				int p=getShort(10);
				// 满120条且起点不为0时按环形缓冲从p开始读
				if(ys<120||(ys==120&&p==0)){
					for(int l=0;l<ys;l++){
						int bs=getShort(28+l*4);
						s.append(bs);
						s.append(",");
						int yd=getShort(28+l*4+2);
						s.append(yd);
						if(l!=ys-1){
							s.append(",");
						}
					}
					padsport.setDate(times);
					padsport.setData(s.toString());
					padsports.add(padsport);
					return padsports;
				}else if(ys==120){
					for(int i=p;i<ys;i++){
						int bs=getShort(28+i*4);
						s.append(bs);
						s.append(",");
						int yd=getShort(28+i*4+2);
						s.append(yd);
						s.append(",");
					}
					for(int i=0;i<p;i++){
						int bs=getShort(28+i*4);
						s.append(bs);
						s.append(",");
						int yd=getShort(28+i*4+2);
						s.append(yd);
						if(i!=p-1){
							s.append(",");
						}
					}
					padsport.setDate(times);
					padsport.setData(s.toString());
					padsports.add(padsport);
					return padsports;
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		return padsports;
	}

	public int getbs() {
		return getInt(16);
	}
	
	public int getydl() {
		return getInt(20);
	}
	
	public int getcal() {
		return getInt(24);
	}
	
	public String getusercode() {
		return getString(12,4);
	}
	
	public String getTime() {
	short year=getShort(0);
	int m=getByte(2);
	int d=getByte(3);
	int h=getByte(4);
	int min=getByte(5);
	return String.format("%04d-%02d-%02d %02d:%02d",year,m,d,h,min);
	}
	
	public int getAvaNum() {
		return getShort(8);
	}
	
	public int gethand() {
		return getShort(10);
	}
	
	/**
	 * Returns the same three totals as getbs, getydl and getcal, in that order.
	 */
	public int[] getstatisticaldata(){
		return new int[] {getInt(16), getInt(20), getInt(24)};
	}

}
