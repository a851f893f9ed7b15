/*
 * Carries no state; every instance is identical except for its identity.
 */
package com.pelriria.dispatch.action;

public class MinimizeAllAppsAction implements Action {
}
