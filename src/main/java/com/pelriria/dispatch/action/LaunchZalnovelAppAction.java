/*
 * A stateless action; its class is the whole message.
 */
package com.pelriria.dispatch.action;

public class LaunchZalnovelAppAction implements Action {
}
