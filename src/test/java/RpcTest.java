/*
 * Exercises Rpc over HTTP on loopback. Each test starts a ServerStub on a port found free, points
 * an Rpc at it, and checks what call returns or throws. serve wires in a BelsavanService whose
 * every result carries a given error text or UserException. This lets the tests see how Rpc turns
 * each one into an exception.
 */
import static org.junit.Assert.assertEquals;

import com.belsavan.gem.comm.Rpc;
import com.belsavan.shell.action.Action;
import com.belsavan.shell.action.Result;
import com.belsavan.shell.exception.UserException;
import com.belsavan.shell.rpc.BelsavanService;

import java.net.ServerSocket;

import org.junit.Test;

/**
 * Rpc against the server stand-in on a free loopback port.
 */
public class RpcTest {

   public static class Echo extends Action {
      String text;
   }

   /**
    * Binding port 0 lets the OS pick a free port. The port is read, then released when the socket
    * closes, so the server can take it.
    */
   private static int freePort() throws Exception {
      try (ServerSocket socket = new ServerSocket(0)) {
         return socket.getLocalPort();
      }
   }

   private static Rpc serve(final String error, final UserException exception) throws Exception {
      int port = freePort();
      new ServerStub(port, new BelsavanService() {
         @Override
         public <T extends Action> Result<T> call(T action) {
            Result<T> result = new Result<T>();
            result.setError(error);
            result.setException(exception);
            return result;
         }
      });
      return new Rpc("http://127.0.0.1:" + port + "/");
   }

   @Test
   public void theActionComesBackWithItsField() throws Exception {
      int port = freePort();
      ServerStub.main(new String[] { String.valueOf(port) });
      Echo echo = new Echo();
      echo.text = "步数";
      // The field's value survives the trip to the server and back.
      assertEquals("步数", new Rpc("http://127.0.0.1:" + port + "/").call(echo).text);
   }

   @Test
   public void aUserExceptionInTheResultIsThrownAsItIs() throws Exception {
      try {
         serve(null, new UserException("余额不足")).call(new Echo());
         throw new AssertionError("no exception");
      } catch (UserException e) {
         assertEquals("余额不足", e.getMessage());
      }
   }

   @Test
   public void anErrorInTheResultIsThrownWithItsMessage() throws Exception {
      try {
         serve("服务器忙", null).call(new Echo());
         throw new AssertionError("no exception");
      } catch (UserException e) {
         // The error text must not come back as a UserException. This catch comes first so that
         // subclass is told apart from a plain Exception.
         throw new AssertionError("thrown as a UserException", e);
      } catch (Exception e) {
         // Must be exactly Exception, not a subclass, with the server's text as its message.
         assertEquals(Exception.class, e.getClass());
         assertEquals("服务器忙", e.getMessage());
      }
   }
}
