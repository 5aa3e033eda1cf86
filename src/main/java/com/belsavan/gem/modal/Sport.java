package com.belsavan.gem.modal;

import java.util.Date;

/**
 * One dated record of sport data, its values joined with commas.
 */
public class Sport {
   private Date date;

   private String data;

   public Date getDate() {
      return date;
   }

   public void setDate(Date date) {
      this.date = date;
   }

   public String getData() {
      return data;
   }

   public void setData(String data) {
      this.data = data;
   }
}
