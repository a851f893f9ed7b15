/*
 * A stateless action; receivers can distinguish it only by class.
 */
package com.pelriria.dispatch.action;

public class ShutdownEventDetectionAction implements Action {
}
