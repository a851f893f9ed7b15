/*
 * A stateless action with no fields, told apart only by type.
 */
package com.pelriria.dispatch.action;

public class RestartTaskBarAction implements Action {
}
