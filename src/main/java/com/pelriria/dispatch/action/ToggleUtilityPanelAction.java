/*
 * Has no fields; only its type tells receivers what to do.
 */
package com.pelriria.dispatch.action;

public class ToggleUtilityPanelAction implements Action {

}
