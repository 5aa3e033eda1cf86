/*
 * Splits the byte stream from a DeviceLink into packets, each a header followed by the payload
 * length it declares. Each packet goes to the PackHandler registered for its command, or else to
 * the Callback waiting on its serial. call stamps an outgoing packet with a fresh serial,
 * registers the callback and a 30-second TimeoutTask, then sends. Whichever of the reply or the
 * timeout removes the callback first handles it, and the other finds nothing. receive and parse
 * share the buffer, dataLength, packLength and header; reset drops partial data and pending
 * requests when the link goes down.
 */
package com.belsavan.gem.comm;

import com.belsavan.gem.comm.link.DeviceLink;
import com.belsavan.gem.spdtp.HW_HEADER;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceGate implements DeviceLink.LinkHandler {
   public static final int BUFFER_SIZE = 8192;
   
   private DeviceLink link;

   /**
    * Holds unparsed bytes from index 0 to dataLength; a consumed packet is shifted out so the next
    * one always starts at 0.
    */
   private byte[] buffer = new byte[BUFFER_SIZE];

   private HW_HEADER header = new HW_HEADER();

   private int dataLength = 0;

   /**
    * -1 while waiting for a complete header; otherwise the payload length of the packet whose
    * header sits at the start of buffer.
    */
   private int packLength = -1;

   private Map<Short, PackHandler> handlers = new HashMap<Short, PackHandler>();

   /**
    * The first serial issued is 101; the cast to short wraps past 32767 to negative values.
    */
   private AtomicInteger sequence = new AtomicInteger(100);

   /**
    * Concurrent because TimeoutTask removes entries on the timer thread while replies remove them
    * on the receive thread.
    */
   private Map<Short, Callback> pending = new ConcurrentHashMap<Short, Callback>();

   private Timer timer;

   public DeviceGate(DeviceLink link, Timer timer) {
      this.link = link;
      this.timer = timer;
      this.link.setLinkHandler(this);
   }
   
   public DeviceGate() {
   }

   @Override
   public void receive(byte[] data, final int length) {
      System.out.printf("读入数据: %d\n", length);
      int offset = 0;
      while (offset < length) {
         // Copies only what fits in the free space, then parses to make room. For example, with
         // 8100 bytes buffered and 200 arriving, 92 are copied first and the remaining 108 on the
         // next pass once parse has freed space. The length check in parse ensures a full buffer
         // always holds a complete packet, so this loop keeps making progress.
         final int n = Math.min(length - offset, buffer.length - dataLength);
         System.arraycopy(data, offset, buffer, dataLength, n);
         dataLength += n;
         offset += n;
         parse();
      }
   }

   private void parse() {
      // each packet is a 32-byte header followed by packLength bytes of data
      while (true) {
         if (packLength < 0) {
            if (dataLength >= HW_HEADER.HEADER_SIZE) {
               header.wrap(buffer);
               final int declared = header.getDataLength();
               // Rejects any length that could not fit in the buffer together with its header; the
               // exception leaves receive and the partial data stays in the buffer.
               if (declared < 0 || declared > buffer.length - HW_HEADER.HEADER_SIZE) {
                  throw new IllegalStateException("invalid packet length: " + declared);
               }
               packLength = declared;
               System.out.printf("读入包头: data: %d, pack: %d, \n  command: %d, serial: %d\n", dataLength, packLength,
                     header.getCommand(), header.getSerial());
               // Loops again at once, because the payload may already be buffered.
               continue;
            }
         } else {
            if (dataLength >= HW_HEADER.HEADER_SIZE + packLength) {
               final short command = header.getCommand();
               final short serial = header.getSerial();
               System.out.printf("读入数据包: data: %d, pack: %d, \n  command: %d, serial: %d\n", dataLength, packLength, command, serial);
               
               // The handler gets its own copy of this header, since the shift below moves the
               // next packet over the shared one.
               final HW_HEADER packHeader = new HW_HEADER();
               packHeader.wrap(Arrays.copyOf(buffer, HW_HEADER.HEADER_SIZE));
               final byte[] pack = Arrays.copyOfRange(buffer, HW_HEADER.HEADER_SIZE, HW_HEADER.HEADER_SIZE + packLength);
               final int remain = dataLength - (HW_HEADER.HEADER_SIZE + packLength);
               // Moves the bytes after this packet to the front. For example, with a 32-byte
               // header, packLength 40 and dataLength 100, the 28 bytes at 72..99 move to 0..27.
               System.arraycopy(buffer, HW_HEADER.HEADER_SIZE + packLength, buffer, 0, remain);
               
               dataLength = remain;
               // Parse state is settled before dispatch, so a handler that throws leaves the
               // buffer consistent.
               packLength = -1;
               handle(packHeader, command, serial, pack);
               continue;
            }
         }
         break;
      }
   }

   private void handle(final HW_HEADER packHeader, final short command, final short serial, final byte[] pack) {
      System.out.printf("处理数据包: command: %d, serial: %d\n", command, serial);
      // A registered command handler takes precedence: a reply whose command has one never reaches
      // its callback, which stays pending until its timeout.
      PackHandler handler = handlers.get(command);
      if (handler != null) {
         System.out.println("  通过PackHandler处理");
         handler.process(packHeader, pack);
      } else {
         final Callback callback = pending.remove(serial);
         if (callback == null) {
            System.out.println("  未找到对应的请求: " + serial);
         } else {
            System.out.println("  执行请求回调: " + serial);
            callback.result(command, pack);
         }
      }
   }

   /**
    * pack must begin with a header; the new serial is set through a header wrapped on it before
    * sending.
    */
   public void call(byte[] pack, final int length, final Callback callback) throws Exception {
      HW_HEADER h = new HW_HEADER();
      h.wrap(pack);
      
      final short serial = (short) sequence.incrementAndGet();
      System.out.println("设定的序列号：  " + serial);
      h.setSerial(serial);
      
      // Registered before sending so that a fast reply finds its callback. If send throws, the
      // callback stays pending until its timeout fires.
      pending.put(serial, callback);
      timer.schedule(new TimeoutTask(serial), 30000);
      callback.setTimestamp(System.currentTimeMillis());
      link.send(pack, length);
   }

   @Override
   public void reset() {
      this.dataLength = 0;
      this.packLength = -1;
      // Pending callbacks are dropped without timeout(); their TimeoutTasks later find nothing and
      // return.
      this.pending.clear();
   }

   public void setPackHandler(final short command, final PackHandler handler) {
      this.handlers.put(command, handler);
   }

   public boolean isCalling() {
      // Lets the link lengthen its silence limit while replies are awaited.
      return !pending.isEmpty();
   }

   private final class TimeoutTask extends TimerTask {
      private short serial;

      public TimeoutTask(short serial) {
         this.serial = serial;
      }

      @Override
      public void run() {
         // Removing the entry ensures that timeout and result never both run for the same serial.
         Callback callback = pending.remove(serial);
         if (callback == null) {
            return;
         }
         callback.timeout();
      }
   }
}
