/*
 * Carries nothing but its type; equality is by object identity.
 */
package com.pelriria.dispatch.action;

public class PauseAction implements Action {
}
