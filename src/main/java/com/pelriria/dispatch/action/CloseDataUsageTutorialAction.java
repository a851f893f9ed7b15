/*
 * A stateless action; receivers can tell it apart only by its type.
 */
package com.pelriria.dispatch.action;

public class CloseDataUsageTutorialAction implements Action {
}
