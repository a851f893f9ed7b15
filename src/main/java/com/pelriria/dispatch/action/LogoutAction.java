/*
 * Has no fields, so the type alone identifies this request.
 */
package com.pelriria.dispatch.action;

public class LogoutAction implements Action {

}
