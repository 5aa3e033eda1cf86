/*
 * Calls a BelsavanService through a Hessian HTTP proxy. call sends an Action and returns the
 * Action carried back in the Result, and throws when the Result reports a UserException or an
 * error string.
 */
package com.belsavan.gem.comm;

import com.caucho.hessian.client.HessianHttpProxyFactory;
import com.caucho.hessian.client.HessianProxyFactory;
import com.belsavan.shell.action.Action;
import com.belsavan.shell.action.Result;
import com.belsavan.shell.exception.UserException;
import com.belsavan.shell.rpc.BelsavanService;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Client for a BelsavanService over Hessian HTTP; every instance shares one proxy factory.
 */
public class Rpc {
   private static HessianProxyFactory factory;
   static {
      // Posts are sent unchunked, replies are read as Hessian 1, and debug output is on.
      factory = new MyHessianHttpProxyFactory();
      factory.setChunkedPost(false);
      factory.setDebug(true);
      factory.setReadTimeout(10000);
      factory.setHessian2Reply(false);
   }

   private BelsavanService service;

   public Rpc(String url) throws Exception {
      this.service = (BelsavanService) factory.create(BelsavanService.class, url);
   }

   @SuppressWarnings("unchecked")
   public <T extends Action> T call(T action) throws Exception {
      // The UserException is checked first, so it wins when a Result carries both it and an error
      // string.
      Result<T> result = service.call(action);
      UserException exception = result.getException();
      if (exception != null) {
         throw exception;
      }
      String error = result.getError();
      if (error != null) {
         throw new Exception(error);
      }
      // Unchecked cast: the returned data is taken to be the same type as the action sent.
      return (T) result.getData();
   }

   private static class MyHessianHttpProxyFactory extends HessianHttpProxyFactory {
      /**
       * Every request uses a 10-second connect and read timeout and asks the server to close the
       * connection afterwards.
       */
      protected URLConnection openConnection(URL url) throws IOException {
         URLConnection conn = url.openConnection();
         conn.setDoOutput(true);
         conn.setConnectTimeout(10000);
         conn.setReadTimeout(10000);
         conn.setRequestProperty("Content-Type", "x-application/hessian");
         conn.setRequestProperty("Connection", "Close");
         return conn;
      }
   }
}
