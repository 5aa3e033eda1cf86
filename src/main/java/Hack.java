/*
 * Connects to TCP port 6000 on the host given as the first argument, or a fixed default, makes one
 * read of up to 1024 bytes, and prints the byte count and each byte as comma-separated two-digit
 * hex.
 */
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Hack {
   
   public static void main(String[] args) throws IOException {
      Socket socket = new Socket();
      String host = args.length > 0 ? args[0] : "192.168.22.16";
      socket.connect(new InetSocketAddress(host, 6000));
      InputStream is = socket.getInputStream();
      byte[] buffer = new byte[1024];
      int k = is.read(buffer);
      System.out.println("k: " + k);
      String separator = "";
      // If the read hits end of stream, k is -1 and nothing is printed after the count.
      for(int i = 0; i < k; ++i) {
         System.out.printf("%s%02X", separator, buffer[i]);
         separator = ", ";
      }
      socket.close();
   }
}
