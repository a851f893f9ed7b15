/*
 * An action that carries no data, so its class alone is the whole message.
 */
package com.pelriria.dispatch.action;

public class AskPermissionAction implements Action {

}
