/*
 * Listens on port 6000 and serves one device connection at a time. A receive thread accepts, reads
 * chunks and hands them to the LinkHandler. On any error it closes the connection and waits a
 * second before accepting again. A heartbeat task, started for each connection, sends a
 * header-only packet every 6 seconds while data keeps arriving and closes the link after too long
 * a silence. The socket, streams and heartbeat task are guarded by the instance lock, while
 * blocking reads and writes run outside it; start must run before anything connects.
 */
package com.belsavan.gem.comm.link;

import com.belsavan.gem.spdtp.HW_HEADER;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class SocketDeviceLink implements DeviceLink {
   public static final int PORT = 6000;

   public static final long TIMEOUT = 8000;

   public static final long HEART_BEAT_INTERVAL = 6000;

   private ServerSocket server;

   private Socket socket = null;

   private InputStream input;

   private OutputStream output;

   /**
    * Time of the last received chunk or of the newest connection; written by the receive thread
    * and read by the timer thread, hence volatile.
    */
   private volatile long alive;

   private ReceiveThread receiveThread = new ReceiveThread();

   private Timer timer;

   private HeartBeatTask heartBeatTask = null;
   
   private LinkNotifier notifier;

   private LinkHandler handler;

   /**
    * Reused for every read; the handler must take what it needs during receive, as DeviceGate does
    * by copying.
    */
   private byte[] buffer = new byte[1024 * 4];

   public SocketDeviceLink(Timer timer) {
      this.timer = timer;
   }

   public void start() throws Exception {
      server = new ServerSocket(PORT);
      receiveThread.start();
   }

   /**
    * Returns at once while a connection is open, so the receive loop blocks in accept only when
    * disconnected.
    */
   private void accept() throws Exception {
      synchronized (this) {
         if (socket != null) {
            return;
         }
      }
      Socket s = server.accept();
      synchronized (this) {
         socket = s;
         input = socket.getInputStream();
         output = socket.getOutputStream();
      }
      heartBeatTask = new HeartBeatTask();
      // The first heartbeat runs 3 seconds after connecting.
      timer.scheduleAtFixedRate(heartBeatTask, 3000, HEART_BEAT_INTERVAL);
      // Resets the silence clock so a new connection is not judged stale from the previous one's
      // last data.
      alive = System.currentTimeMillis();
      System.out.println("设备连接建立");
      if (notifier != null) {
         notifier.onLinkUp();
      }
   }

   private void close() {
      synchronized (this) {
         // A null socket makes repeated closes, from both threads, do nothing.
         if (socket == null) {
            return;
         }
         heartBeatTask.cancel();
         heartBeatTask = null;
         try {
            socket.close();
         } catch (IOException e) {
         }
         socket = null;
      }
      // Listeners are notified outside the lock; the handler reset discards partial packets and
      // pending requests.
      if (handler != null) {
         handler.reset();
      }
      System.out.println("设备连接断开");
      if (notifier != null) {
         notifier.onLinkDown();
      }
   }

   private int receive() throws IOException {
      InputStream is;
      synchronized (this) {
         is = this.input;
      }
      // Blocks outside the lock. The end of the stream throws, which closes the link.
      int k = is.read(buffer);
      if (k < 0) {
         throw new IOException("设备关闭了连接");
      }
      return k;
   }

   public void send(byte[] pack, int length) throws Exception {
      OutputStream os;
      synchronized (this) {
         if (socket == null) {
            throw new Exception("设备连接已经断开");
         }
         os = output;
      }
      try {
         os.write(pack, 0, length);
         os.flush();
         System.out.println("命令发出");
      } catch (Exception e) {
         // Closing the socket also makes the receive thread's blocked read fail, so it goes back
         // to accepting.
         close();
         throw new Exception("发送数据到设备失败", e);
      }
   }

   private void sendHeartBeatPackage() {
      byte[] buffer = new byte[HW_HEADER.HEADER_SIZE];
      HW_HEADER header = new HW_HEADER();
      header.wrap(buffer, 0);
      header.init();
      header.setCommand((short) 0x40);
      try {
         // Failures are ignored here because send has already closed the link.
         send(buffer, header.length());
      } catch (Exception e) {
         // ignore
      }
   }

   @Override
   public void setLinkHandler(LinkHandler linkHandler) {
      this.handler = linkHandler;
   }

   public void setNotifier(LinkNotifier notifier) {
      this.notifier = notifier;
   }

   private class ReceiveThread extends Thread {

      @Override
      public void run() {
         // The loop ends only if the thread is interrupted during the one-second pause.
         while (true) {
            try {
               accept();
               int k = receive();
               alive = System.currentTimeMillis();
               if (handler != null) {
                  handler.receive(buffer, k);
               }
            } catch (Exception e) {
               // Reached on end of stream, read errors, accept failures or exceptions thrown by
               // the handler.
               close();
               try {
                  Thread.sleep(1000);
               } catch (InterruptedException e1) {
                  break;
               }
            }
         }
      }

   }

   private class HeartBeatTask extends TimerTask {

      @Override
      public void run() {
         long now = System.currentTimeMillis();
         // The silence limit is 8 seconds, or 16 while requests are pending. For example, 10
         // seconds without data sends another heartbeat only if a call is waiting, and otherwise
         // closes the link.
         if (now - alive < (handler.isCalling() ? TIMEOUT * 2 : TIMEOUT)) {
            sendHeartBeatPackage();
         } else {
            close();
         }
      }

   }
}
