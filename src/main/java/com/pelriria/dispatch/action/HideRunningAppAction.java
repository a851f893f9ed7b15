/*
 * Holds a single RunningAppInfo reference taken from the constructor, stored without any null
 * check.
 */
package com.pelriria.dispatch.action;

import com.pelriria.application.RunningAppInfo;

public class HideRunningAppAction implements Action {

    private final RunningAppInfo runningAppInfo;

    public HideRunningAppAction(RunningAppInfo runningAppInfo) {
        this.runningAppInfo = runningAppInfo;
    }

    public RunningAppInfo getRunningAppInfo() {
        return runningAppInfo;
    }
}
