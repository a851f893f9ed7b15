/*
 * Holds one app id string, stored exactly as passed, with no null check.
 */
package com.pelriria.dispatch.action;

public class PinAppAction implements Action {
    private final String appId;


    public PinAppAction(String appId) {

        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
