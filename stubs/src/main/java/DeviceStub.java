import com.belsavan.gem.comm.link.SocketDeviceLink;
import com.belsavan.gem.spdtp.HW_HEADER;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the device, which can't be had here: connects to the gateway, answers each
 * heartbeat (command 0x40) with a bare header, and every other packet with a header of that
 * command + 1 and the same serial, followed by the bytes of the reply file.
 * Arguments: host (127.0.0.1), port (6000), reply file.
 */
public class DeviceStub {

   public static void main(String[] args) throws Exception {
      String host = args.length > 0 ? args[0] : "127.0.0.1";
      int port = args.length > 1 ? Integer.parseInt(args[1]) : SocketDeviceLink.PORT;
      byte[] reply = args.length > 2 ? Files.readAllBytes(Paths.get(args[2])) : new byte[0];
      Socket socket = new Socket(host, port);
      System.out.println("已连接到网关: " + host + ":" + port);
      DataInputStream input = new DataInputStream(socket.getInputStream());
      OutputStream output = socket.getOutputStream();
      HW_HEADER header = new HW_HEADER();
      while (true) {
         byte[] in = new byte[HW_HEADER.HEADER_SIZE];
         input.readFully(in);
         header.wrap(in);
         input.readFully(new byte[header.getDataLength()]);
         short command = header.getCommand();
         short serial = header.getSerial();
         System.out.printf("收到命令: %d, 序列号: %d\n", command, serial);

         boolean heartBeat = command == 0x40;
         byte[] out = new byte[HW_HEADER.HEADER_SIZE + (heartBeat ? 0 : reply.length)];
         header.wrap(out);
         header.init();
         header.setCommand(heartBeat ? command : (short) (command + 1));
         if (!heartBeat) {
            header.setSerial(serial);
            header.setDataLength(reply.length);
            System.arraycopy(reply, 0, out, HW_HEADER.HEADER_SIZE, reply.length);
         }
         output.write(out);
         output.flush();
      }
   }
}
