package com.belsavan.shell.action;

import java.io.Serializable;

/**
 * Stand-in for the maker's shell API, which can't be had here: the base of the actions that Rpc
 * sends to a BelsavanService.
 */
public class Action implements Serializable {
}
