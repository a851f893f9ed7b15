/*
 * An empty action whose class is its entire content.
 */
package com.pelriria.dispatch.action;

public class StartZalnovelFullScreenAppAction implements Action {

}
