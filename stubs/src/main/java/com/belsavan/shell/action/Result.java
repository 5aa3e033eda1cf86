package com.belsavan.shell.action;

import com.belsavan.shell.exception.UserException;

import java.io.Serializable;

/**
 * Stand-in for the maker's shell API, which can't be had here: what a BelsavanService answers to
 * an action, its data, or an error string, or a UserException.
 */
public class Result<T extends Action> implements Serializable {
   private static final long serialVersionUID = 1L;

   private Object data;

   private String error;

   private UserException exception;

   public Object getData() {
      return data;
   }

   public void setData(Object data) {
      this.data = data;
   }

   public String getError() {
      return error;
   }

   public void setError(String error) {
      this.error = error;
   }

   public UserException getException() {
      return exception;
   }

   public void setException(UserException exception) {
      this.exception = exception;
   }
}
