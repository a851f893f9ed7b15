/*
 * An empty action, so receivers can only switch on its class.
 */
package com.pelriria.dispatch.action;

public class RecentButtonAction implements Action {

}
