package com.belsavan.shell.rpc;

import com.belsavan.shell.action.Action;
import com.belsavan.shell.action.Result;

/**
 * Stand-in for the maker's shell API, which can't be had here: the service that Rpc calls over
 * Hessian HTTP.
 */
public interface BelsavanService {
   <T extends Action> Result<T> call(T action);
}
