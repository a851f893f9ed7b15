/*
 * Carries no state; every instance is distinct because equals is inherited from Object.
 */
package com.pelriria.dispatch.action;

public class CloseZalnovelFullScreenAppAction implements Action {

}
