/*
 * A stateless action whose type alone carries its meaning to receivers.
 */
package com.pelriria.dispatch.action;

public class OpenSecondaryBrowserAction implements Action {

}
