/*
 * Tests SocketDeviceLink with a plain Socket acting as the device. The link reports up and down on
 * the shared events queue. Each test waits for its own up and ends by waiting for down, which
 * leaves the single listening link free for the next test. The asserted times pin down the
 * heartbeat period and how long a silent device is kept, with and without a call awaiting a reply.
 */
package com.belsavan.gem.comm.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsavan.gem.comm.Callback;
import com.belsavan.gem.comm.DeviceGate;
import com.belsavan.gem.spdtp.HW_HEADER;
import com.belsavan.gem.spdtp.SPDTP_COMMAND;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One link on port 6000, joined as Example joins it, serves every test; each test's device
 * connects and ends with the link down.
 */
public class SocketDeviceLinkTest {
   /**
    * Filled by the notifier and polled with a time limit, so an event that never comes fails the
    * test instead of hanging it.
    */
   private static final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

   private static DeviceGate gate;

   @BeforeClass
   public static void startLink() throws Exception {
      // A daemon timer, so it does not keep the test JVM alive.
      Timer timer = new Timer(true);
      SocketDeviceLink link = new SocketDeviceLink(timer);
      gate = new DeviceGate(link, timer);
      link.setNotifier(new LinkNotifier() {
         @Override
         public void onLinkUp() {
            events.add("up");
         }

         @Override
         public void onLinkDown() {
            events.add("down");
         }
      });
      link.start();
   }

   private static Socket connect() throws Exception {
      Socket device = new Socket("127.0.0.1", SocketDeviceLink.PORT);
      // A read blocks at most 25 seconds, longer than any wait the link should need here.
      device.setSoTimeout(25000);
      assertEquals("up", events.poll(5, TimeUnit.SECONDS));
      return device;
   }

   private static HW_HEADER read(Socket device, int length) throws IOException {
      byte[] bytes = new byte[length];
      // readFully waits for exactly length bytes, so a packet split across TCP segments is still
      // read whole.
      new DataInputStream(device.getInputStream()).readFully(bytes);
      HW_HEADER header = new HW_HEADER();
      header.wrap(bytes);
      return header;
   }

   private static long awaitDown(long seconds) throws InterruptedException {
      assertEquals("down", events.poll(seconds, TimeUnit.SECONDS));
      return System.currentTimeMillis();
   }

   private static byte[] request() {
      byte[] pack = new byte[32];
      HW_HEADER header = new HW_HEADER();
      header.wrap(pack);
      header.init();
      header.setCommand(SPDTP_COMMAND.SPDTP_GET_HW_BASIC_INFORMATION);
      return pack;
   }

   @Test
   public void heartbeatsEverySixSecondsAndASilentLinkClosesAfterEight() throws Exception {
      Socket device = connect();
      long up = System.currentTimeMillis();
      HW_HEADER beat = read(device, 32);
      long first = System.currentTimeMillis();
      assertEquals(0x40, beat.getCommand());
      assertEquals(0, beat.getDataLength());
      // The first heartbeat, command 0x40 with no data, comes 2.5 to 4 seconds after connecting.
      assertTrue(first - up > 2500 && first - up < 4000);

      // Writing a request counts as activity; the silence measured below starts from here.
      device.getOutputStream().write(request(), 0, 32);
      long answered = System.currentTimeMillis();
      read(device, 32);
      long second = System.currentTimeMillis();
      // Heartbeats are about 6 seconds apart: the second lands 5.5 to 6.5 seconds after the first.
      assertTrue(second - first > 5500 && second - first < 6500);

      long down = awaitDown(10);
      // With no call pending, the link goes down no sooner than 8 seconds after the device last
      // wrote. The device then reads end of stream.
      assertTrue(down - answered >= 8000);
      assertEquals(-1, device.getInputStream().read());
   }

   @Test
   public void aReplyGoesToItsCallback() throws Exception {
      Socket device = connect();
      final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
      gate.call(request(), 32, new Callback() {
         @Override
         public void result(short command, byte[] pack) {
            replies.add(command + " " + Arrays.toString(pack));
         }
      });
      byte[] reply = new byte[36];
      // The call was sent at once, so the first packet read is the request. The heartbeat only
      // comes about 3 seconds after connecting.
      HW_HEADER header = read(device, 32);
      assertEquals(SPDTP_COMMAND.SPDTP_GET_HW_BASIC_INFORMATION, header.getCommand());
      // The reply must carry this serial for the gate to pair it with the call.
      short serial = header.getSerial();
      header.wrap(reply);
      header.init();
      header.setCommand(SPDTP_COMMAND.SPDTP_GIVE_HW_BASIC_INFORMATION);
      header.setSerial(serial);
      header.setDataLength(4);
      // 36 bytes in all: the header plus 4 data bytes, the first of them 5. The callback gets
      // command 2 and only those 4 bytes.
      reply[32] = 5;
      device.getOutputStream().write(reply);

      assertEquals("2 [5, 0, 0, 0]", replies.poll(5, TimeUnit.SECONDS));
      assertFalse(gate.isCalling());
      // Closing the socket takes the link down within 2 seconds.
      device.close();
      awaitDown(2);
   }

   @Test
   public void aSilentLinkAwaitingAReplyStaysUpSixteenSeconds() throws Exception {
      Socket device = connect();
      long up = System.currentTimeMillis();
      gate.call(request(), 32, new Callback() {
         @Override
         public void result(short command, byte[] pack) {
         }
      });
      // Reads 128 bytes: the request, then three heartbeats at about 3, 9 and 15 seconds after
      // connecting.
      read(device, 32 * 4);
      long down = awaitDown(15);
      // With a call waiting, the silent link stays up at least 16 seconds, twice the 8 it gets
      // without one.
      assertTrue(down - up >= 16000);
   }

   @Test
   public void hackPrintsOneReadAndTheLinkGoesDownAtOnce() throws Exception {
      // Runs Hack from the compiled classes in a second JVM against this link, with its error
      // output merged into its output.
      Process hack = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
            "Hack", "127.0.0.1").redirectErrorStream(true).start();
      assertEquals("up", events.poll(5, TimeUnit.SECONDS));
      // readAllBytes returns once Hack exits. The expected output is one 32-byte read: FF FF 00
      // 01, then 0x40 at offset 4, then zeros to the end.
      String out = new String(hack.getInputStream().readAllBytes());
      assertEquals("k: 32\nFF, FF, 00, 01, 40" + ", 00".repeat(27), out);
      // The link goes down within 2 seconds.
      awaitDown(2);
   }
}
