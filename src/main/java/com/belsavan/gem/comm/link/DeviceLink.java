/*
 * Contract for a device transport: send writes raw packet bytes, while the LinkHandler receives
 * incoming bytes, is reset when the link drops, and reports whether requests are pending.
 */
package com.belsavan.gem.comm.link;

public interface DeviceLink {
   /**
    * SocketDeviceLink declares its own TIMEOUT, which hides this one.
    */
   public static final long TIMEOUT = 15000;

   void send(byte[] pack, int length) throws Exception;

   void setLinkHandler(LinkHandler linkHandler);

   public interface LinkHandler {
      void receive(byte[] data, int length);

      void reset();

      boolean isCalling();
   }
}
