package com.belsavan.gem.comm;

import com.belsavan.gem.spdtp.HW_HEADER;

/**
 * Receives every packet whose command was registered through DeviceGate.setPackHandler.
 */
public interface PackHandler {
   public void process(HW_HEADER header, byte[] pack);
}
