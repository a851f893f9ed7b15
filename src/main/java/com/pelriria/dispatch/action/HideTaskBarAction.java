/*
 * An empty action whose type is all it carries; equality is by identity.
 */
package com.pelriria.dispatch.action;

public class HideTaskBarAction implements Action {
}
