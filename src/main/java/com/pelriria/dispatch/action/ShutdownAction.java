/*
 * Has no fields, so its type alone signals the request.
 */
package com.pelriria.dispatch.action;

public class ShutdownAction implements Action {
}
