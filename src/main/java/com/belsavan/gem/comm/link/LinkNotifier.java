/*
 * Notified when a device connection is established and when it is lost.
 */
package com.belsavan.gem.comm.link;

public interface LinkNotifier {
   
   void onLinkUp();
   
   void onLinkDown();
}
