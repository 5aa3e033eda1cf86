import com.belsavan.shell.action.Action;
import com.belsavan.shell.action.Result;
import com.belsavan.shell.rpc.BelsavanService;
import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the Belsavan server, which can't be had here: serves a BelsavanService over
 * Hessian HTTP (Hessian 1 in and out) on 127.0.0.1. Hessian reads exceptions' fields by
 * reflection, so on Java 17 it runs with --add-opens java.base/java.lang=ALL-UNNAMED.
 */
public class ServerStub {

   public ServerStub(int port, BelsavanService service) throws IOException {
      final HessianSkeleton skeleton = new HessianSkeleton(service, BelsavanService.class);
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/", new HttpHandler() {
         @Override
         public void handle(HttpExchange exchange) throws IOException {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int code = 200;
            try {
               skeleton.invoke(new HessianInput(exchange.getRequestBody()), new HessianOutput(reply));
            } catch (Exception e) {
               System.out.println("请求处理失败: " + e);
               code = 500;
               reply.reset();
            }
            exchange.sendResponseHeaders(code, reply.size() == 0 ? -1 : reply.size());
            reply.writeTo(exchange.getResponseBody());
            exchange.close();
         }
      });
      server.start();
   }

   /**
    * Answers each action with a Result that holds that same action as its data.
    */
   public static void main(String[] args) throws IOException {
      new ServerStub(Integer.parseInt(args[0]), new BelsavanService() {
         @Override
         public <T extends Action> Result<T> call(T action) {
            System.out.println("收到请求: " + action.getClass().getName());
            Result<T> result = new Result<T>();
            result.setData(action);
            return result;
         }
      });
      System.out.println("服务已启动: http://127.0.0.1:" + args[0] + "/");
   }
}
