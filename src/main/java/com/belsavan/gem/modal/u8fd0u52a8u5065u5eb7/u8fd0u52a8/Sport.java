/*
 * Holds one day decoded by ECC_SPORTDATA.getSportData: the user code, the date, the step and
 * activity sums, and the day's values joined with commas.
 */
package com.belsavan.gem.modal.u8fd0u52a8u5065u5eb7.u8fd0u52a8;

import java.util.Date;

/**
 * One day of sport data with its user code and the sums of its steps and activity.
 */
public class Sport {
   /**
    * Read from a fixed-width text field; the ECC test trims it before comparing.
    */
   private String userCode;

   /**
    * Sum of the values at even positions of the day; in the ECC test, 144 values of 3 give 432.
    */
   private int step;

   /**
    * Sum of the values at odd positions; 144 values of 1 give 144 in the same test.
    */
   private int activity;

   private Date date;

   private String sportData;

   public String getUserCode() {
      return userCode;
   }

   public void setUserCode(String userCode) {
      this.userCode = userCode;
   }

   public int getStep() {
      return step;
   }

   public void setStep(int step) {
      this.step = step;
   }

   public int getActivity() {
      return activity;
   }

   public void setActivity(int activity) {
      this.activity = activity;
   }

   public Date getDate() {
      return date;
   }

   public void setDate(Date date) {
      this.date = date;
   }

   public String getSportData() {
      return sportData;
   }

   public void setSportData(String sportData) {
      this.sportData = sportData;
   }
}
