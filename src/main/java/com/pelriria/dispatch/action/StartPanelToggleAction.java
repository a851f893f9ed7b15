/*
 * Carries one boolean fixed at construction and read back through isShown.
 */
package com.pelriria.dispatch.action;

public class StartPanelToggleAction implements Action {
    private final boolean shown;

    public StartPanelToggleAction(boolean shown) {

        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }
}
