/*
 * A one-field value action. create throws NullPointerException for a null appName, and equality
 * compares names.
 */
package com.pelriria.dispatch.action;

public abstract class RemoveHiddenZalnovelAppAction implements Action {

    public static RemoveHiddenZalnovelAppAction create(String appName) {
        return new AutoValue_RemoveHiddenZalnovelAppAction(appName);
    }

    public abstract String appName();

}
