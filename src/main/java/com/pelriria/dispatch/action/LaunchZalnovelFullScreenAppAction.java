/*
 * An empty action; receivers can react only to its type.
 */
package com.pelriria.dispatch.action;

public class LaunchZalnovelFullScreenAppAction implements Action {

}
