/*
 * Has no fields; instances differ only by identity, since equals is not overridden.
 */
package com.pelriria.dispatch.action;

public class CheckAppAlive implements Action {

}
