/*
 * Carries no state, unlike StartPanelToggleAction, which holds a shown flag.
 */
package com.pelriria.dispatch.action;

public class ToggleStartPanelAction implements Action {

}
