/*
 * Carries one boolean chosen at construction and read through isAdding; nothing in the class
 * changes it.
 */
package com.pelriria.dispatch.action;

public class ZalnovelAppInstallAction implements Action {
    private boolean adding;

    public ZalnovelAppInstallAction(boolean adding) {
        this.adding = adding;
    }

    public boolean isAdding() {
        return adding;
    }
}
