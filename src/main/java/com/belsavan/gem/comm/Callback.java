/*
 * Base class for a request's reply handler: result gets the reply's command and payload, timeout
 * runs when no reply comes, and the timestamp records when the request was sent.
 */
package com.belsavan.gem.comm;

public abstract class Callback {
   private long timestamp;

   public abstract void result(short command, byte[] pack);
   
   public void timeout() {}

   public long getTimestamp() {
      return timestamp;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }
}
