/*
 * Reads a little-endian step-count packet through the SpdtpBase accessors once wrap() has been
 * called. The int at offset 8 is a data length: above 1024 the packet holds two 640-byte day
 * records, at 108 and at 748. Otherwise it holds only the record at 108. Each record starts with a
 * year short, a month byte and a day byte, followed by step shorts. getSportData turns each record
 * into one Sport, while geTodaytime and geHistime only format the two record dates.
 */
package com.belsavan.gem.spdtp;

import com.belsavan.gem.modal.Sport;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SPDTP_HW_ZSLYEYDATA extends SpdtpBase implements Serializable {
    private static final long serialVersionUID = -82L;
    @Override
    public int length() {
        return 0;
    }


    public int[] getNowdata() {
        // Four consecutive ints at offsets 84, 88, 92 and 96, returned in that order.
        return new int[] {getInt(84), getInt(88), getInt(92), getInt(96)};
    }

    //获取数据长度
    public int getlength() {
        return getInt(8);
    }
    //获取步数
    public List<Sport> getSportData(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        List<Sport> padsports =  new ArrayList<>();
        //判断数据是否包括前一天
        if(getInt(8)>1024){
            for(int i = 0;i<2;i++){
                // Record i starts at 108 + i*640, so i=0 reads its date from bytes 108-111 and i=1
                // from bytes 748-751.
                short year = getShort(108+i*640); // 获取年份
                int month = getByte(108+i*640+2); // 获取月份
                int day = getByte(108+i*640+3); //获取日
                String time = String.format("%04d-%02d-%02d", year, month, day);
                Date times = null;
                try {
                    // A ParseException only prints a trace, so a record whose date fails to parse
                    // is left out and the loop goes on to the next one.
                    times = df.parse(time);
                    Sport padsport = new Sport();
                    StringBuffer s = new StringBuffer();
                    for(int j =0;j<300;j++){
                        // j counts shorts from the record start, so j 0-3 cover the first eight
                        // bytes, including the date. Together with the eight listed indexes, this
                        // leaves 288 values for j 4..299. j=4 reads offset 116 and is the only
                        // value without a comma before it.
                        if (j >= 4 && !( j == 62) && !(j == 63)
                                && !(j == 126) && !(j == 127) && !(j == 190)
                                && !(j == 191) && !(j == 254) && !(j == 255)) {
                            if(i==0){
                                int sp = getShort(108+j*2); // 获取步数
                                if (j >= 5) {
                                    s.append(",");
                                }
                                s.append(sp);
                            }
                            if(i==1){
                                // 748 is 108 + 640, so this reads the same relative position in
                                // the second record.
                                int sp = getShort(748+j*2); // 获取步数
                                if (j >= 5) {
                                    s.append(",");
                                }
                                s.append(sp);
                            }

                        }
                    }
                    padsport.setDate(times);
                    padsport.setData(s.toString());
                    padsports.add(padsport);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return padsports;
        }else {
            short year = getShort(108); // 获取年份
            int month = getByte(110); // 获取月份
            int day = getByte(111); //获取日
            String time = String.format("%04d-%02d-%02d", year, month, day);
            Date times = null;
            try {
                times = df.parse(time);
                Sport padsport = new Sport();
                StringBuffer s = new StringBuffer();
              for(int j =0;j<300;j++){
                  if (j >= 4 && !( j == 62) && !(j == 63)
                          && !(j == 126) && !(j == 127) && !(j == 190)
                          && !(j == 191) && !(j == 254) && !(j == 255)) {
                      int sp = getShort(108+j*2); // 获取步数
                      if (j >= 5) {
                          s.append(",");
                      }
                      s.append(sp);
                  }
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

    public String getUserCode(){
        // Reads 32 bytes decoded as GBK; zero padding stays as NUL characters and is not trimmed.
        return getString(32,32);
    }
    public String geTodaytime(){
        short year = getShort(108); // 获取年份
        int month = getByte(110); // 获取月份
        int day = getByte(111); //获取日
        // Returns the date unparsed, so month and day are not range-checked, and a byte above 127
        // prints as a negative number.
        return String.format("%04d-%02d-%02d", year, month, day);
    }
    public String geHistime(){
        short year = getShort(748); // 获取年份
        int month = getByte(750); // 获取月份
        int day = getByte(751); //获取日
        return String.format("%04d-%02d-%02d", year, month, day);
    }
}
