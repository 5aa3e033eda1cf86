/*
 * Runs a gateway that asks each device for its basic information whenever a device link comes up.
 * It sends one header-only request through DeviceGate and prints the decoded reply.
 * SocketDeviceLink and DeviceGate share one Timer. The notifier is installed before link.start().
 * Each request goes out through the gate, which pairs the reply with its Callback by serial.
 */
import com.belsavan.gem.comm.Callback;
import com.belsavan.gem.comm.DeviceGate;
import com.belsavan.gem.comm.link.LinkNotifier;
import com.belsavan.gem.comm.link.SocketDeviceLink;
import com.belsavan.gem.spdtp.HW_BASE_INFO;
import com.belsavan.gem.spdtp.HW_HEADER;
import com.belsavan.gem.spdtp.SPDTP_COMMAND;

import java.util.Timer;

/**
 * Starts the gateway on port 6000 and asks each device that connects for its basic information.
 */
public class Example {

   public static void main(String[] args) throws Exception {
      // Timer() runs a non-daemon thread, so the program keeps running after main returns.
      Timer timer = new Timer();
      SocketDeviceLink link = new SocketDeviceLink(timer);
      final DeviceGate gate = new DeviceGate(link, timer);
      link.setNotifier(new LinkNotifier() {
         @Override
         public void onLinkUp() {
            // The request carries no data, so the packet is exactly the header. wrap must come
            // before init and the setters, because they write into the wrapped array.
            byte[] pack = new byte[HW_HEADER.HEADER_SIZE];
            HW_HEADER header = new HW_HEADER();
            header.wrap(pack);
            header.init();
            header.setCommand(SPDTP_COMMAND.SPDTP_GET_HW_BASIC_INFORMATION);
            header.setDataLength(0);
            try {
               // The gate hands result only the data bytes after the header, as DeviceGateTest
               // shows. So HW_BASE_INFO is wrapped from the start of data.
               gate.call(pack, pack.length, new Callback() {
                  @Override
                  public void result(short command, byte[] data) {
                     HW_BASE_INFO info = new HW_BASE_INFO();
                     info.wrap(data);
                     // The text fields have fixed widths, so each one is trimmed before printing.
                     System.out.printf("设备基本信息: 版本 %s, 型号 %s, 通道 %d, 主版本 %d, 次版本 %d, 批次 %d, 扩展长度 %d, 产品号 %d, 序列号 %d, 公司 %s\n",
                           info.getDataStyleVersion().trim(), info.getHardware_Model().trim(), info.getChannel(),
                           info.getVersionMain(), info.getVersionMinor(), info.getBatch(), info.getExpandLen(),
                           info.getProductNum(), info.getProductSN(), info.getCompany().trim());
                  }

                  @Override
                  public void timeout() {
                     // Runs when no reply with the request's serial arrives in time;
                     // DeviceGateTest shows this takes 30 seconds.
                     System.out.println("设备没有回复基本信息");
                  }
               });
            } catch (Exception e) {
               // call can throw; the failure is printed and onLinkUp returns.
               System.out.println("询问设备基本信息失败: " + e.getMessage());
            }
         }

         @Override
         public void onLinkDown() {
         }
      });
      link.start();
   }
}
