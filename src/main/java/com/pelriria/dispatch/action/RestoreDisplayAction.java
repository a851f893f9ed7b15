/*
 * Carries no data; the class alone identifies it to receivers.
 */
package com.pelriria.dispatch.action;

public class RestoreDisplayAction implements Action {
}
