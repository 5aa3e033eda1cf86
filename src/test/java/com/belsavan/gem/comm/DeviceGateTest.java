/*
 * Drives a DeviceGate over a DeviceLink whose send keeps a copy of each outgoing packet. The tests
 * read back the serial the gate put on a call and feed packets in through receive. They check
 * routing by command and serial, joining of split reads, splitting of joined reads, the buffer
 * limit with reset, and the call timeout. Timeouts fire on the gate's daemon Timer thread, so
 * Recorder keeps a synchronized list.
 */
package com.belsavan.gem.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsavan.gem.comm.link.DeviceLink;
import com.belsavan.gem.spdtp.HW_HEADER;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.junit.Test;

public class DeviceGateTest {
   private final List<byte[]> sent = new ArrayList<byte[]>();

   private final DeviceGate gate = new DeviceGate(new DeviceLink() {
      @Override
      public void send(byte[] pack, int length) {
         // Keeps only the first length bytes of pack, the part that is sent.
         sent.add(Arrays.copyOf(pack, length));
      }

      @Override
      public void setLinkHandler(LinkHandler linkHandler) {
      }
   }, new Timer(true));

   /**
    * Records what the gate hands it, as a PackHandler or as a Callback.
    */
   private static class Recorder extends Callback implements PackHandler {
      final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

      @Override
      public void process(HW_HEADER header, byte[] pack) {
         // The gate passes the header and only the data bytes after it, so a packet with 2 data
         // bytes shows as [1, 2].
         seen.add(header.getCommand() + "/" + header.getSerial() + " " + Arrays.toString(pack));
      }

      @Override
      public void result(short command, byte[] pack) {
         seen.add(command + " " + Arrays.toString(pack));
      }

      @Override
      public void timeout() {
         seen.add("timeout");
      }
   }

   /**
    * A packet whose data bytes are 1, 2, 3, ...
    */
   static byte[] packet(int command, int serial, int length) {
      // 32 is the header size. Data byte i holds i + 1, so each packet's data is easy to tell
      // apart in the asserts.
      byte[] pack = new byte[32 + length];
      HW_HEADER header = new HW_HEADER();
      header.wrap(pack);
      header.init();
      header.setCommand((short) command);
      header.setSerial((short) serial);
      header.setDataLength(length);
      for (int i = 0; i < length; i++) {
         pack[32 + i] = (byte) (i + 1);
      }
      return pack;
   }

   private void receive(byte[] data) {
      gate.receive(data, data.length);
   }

   private short call(Callback callback) throws Exception {
      // The packet is built with serial 0. The serial is read back from the copy the link
      // received, because the gate sets its own.
      gate.call(packet(1, 0, 0), 32, callback);
      HW_HEADER header = new HW_HEADER();
      header.wrap(sent.get(sent.size() - 1));
      return header.getSerial();
   }

   @Test
   public void packetsGoToTheirHandlerByCommandElseToTheCallByItsSerial() throws Exception {
      Recorder handler = new Recorder();
      Recorder callback = new Recorder();
      gate.setPackHandler((short) 17, handler);
      short serial = call(callback);
      assertTrue(gate.isCalling());

      // Command 17 has a handler, so this packet goes to it even though its serial matches the
      // open call.
      receive(packet(17, serial, 2));
      // A serial that no call owns is dropped.
      receive(packet(2, 999, 1));
      receive(packet(2, serial, 3));
      // Arrives after the call was answered and is dropped, so the callback sees exactly one
      // result.
      receive(packet(2, serial, 1));

      assertEquals(Arrays.asList("17/" + serial + " [1, 2]"), handler.seen);
      assertEquals(Arrays.asList("2 [1, 2, 3]"), callback.seen);
      assertFalse(gate.isCalling());
      // The next call gets a different serial.
      assertFalse(serial == call(callback));
   }

   @Test
   public void packetSplitOverReadsIsJoined() {
      Recorder handler = new Recorder();
      gate.setPackHandler((short) 17, handler);
      // Feeding the 42 bytes one at a time still yields one packet with all 10 data bytes.
      for (byte b : packet(17, 7, 10)) {
         receive(new byte[] { b });
      }
      assertEquals(Arrays.asList("17/7 [1, 2, 3, 4, 5, 6, 7, 8, 9, 10]"), handler.seen);
   }

   @Test
   public void eachPacketOfOneReadGoesWithItsOwnHeader() {
      Recorder handler = new Recorder();
      gate.setPackHandler((short) 17, handler);
      gate.setPackHandler((short) 0x40, handler);
      byte[] first = packet(17, 7, 4);
      byte[] both = Arrays.copyOf(first, first.length + 32);
      System.arraycopy(packet(0x40, 0, 0), 0, both, first.length, 32);
      // A 36-byte packet followed by a 32-byte header-only packet in one read gives two calls,
      // each with its own header. The second has no data and shows as [].
      receive(both);
      assertEquals(Arrays.asList("17/7 [1, 2, 3, 4]", "64/0 []"), handler.seen);
   }

   @Test
   public void lengthThatCannotFitThrowsAndResetStartsAfresh() {
      byte[] bad = packet(17, 7, 0);
      HW_HEADER header = new HW_HEADER();
      header.wrap(bad);
      // 32 header bytes plus this length make BUFFER_SIZE + 1, one byte more than the buffer
      // holds.
      header.setDataLength(DeviceGate.BUFFER_SIZE - 31);
      try {
         receive(bad);
         throw new AssertionError("no exception");
      } catch (IllegalStateException e) {
         assertTrue(e.getMessage().contains("8161"));
      }
      Recorder handler = new Recorder();
      gate.setPackHandler((short) 17, handler);
      // reset drops the bytes of the bad packet, so the next packet is read from its first byte.
      gate.reset();
      receive(packet(17, 8, 1));
      assertEquals(Arrays.asList("17/8 [1]"), handler.seen);
   }

   @Test
   public void callWithNoReplyTimesOutAfter30Seconds() throws Exception {
      Recorder answered = new Recorder();
      Recorder silent = new Recorder();
      // The first call is answered at once and must not time out later.
      receive(packet(2, call(answered), 0));
      call(silent);
      // At 29 seconds the unanswered call has not timed out. By 31 seconds it has, and the gate is
      // no longer calling.
      Thread.sleep(29000);
      assertTrue(silent.seen.isEmpty());
      Thread.sleep(2000);
      assertEquals(Arrays.asList("2 []"), answered.seen);
      assertEquals(Arrays.asList("timeout"), silent.seen);
      assertFalse(gate.isCalling());
   }
}
