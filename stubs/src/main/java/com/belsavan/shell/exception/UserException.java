package com.belsavan.shell.exception;

/**
 * Stand-in for the maker's shell API, which can't be had here: an error meant for the user, which
 * a BelsavanService hands back in its Result.
 */
public class UserException extends Exception {
   private static final long serialVersionUID = 1L;

   public UserException(String message) {
      super(message);
   }
}
