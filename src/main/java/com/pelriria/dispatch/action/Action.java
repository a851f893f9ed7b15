package com.pelriria.dispatch.action;

/**
 * Basic interface to identify all Dispatcher actions
 */
public interface Action {

}
