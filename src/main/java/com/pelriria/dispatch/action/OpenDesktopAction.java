/*
 * Has no fields, so only the class tells receivers what is wanted.
 */
package com.pelriria.dispatch.action;

public class OpenDesktopAction implements Action {

}
