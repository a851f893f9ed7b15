/*
 * Wraps one RunningAppInfo given at construction. The reference is stored as passed, with no null
 * check.
 */
package com.pelriria.dispatch.action;

import com.pelriria.application.RunningAppInfo;

public class CloseRunningAppAction implements Action {

    private final RunningAppInfo runningAppInfo;

    public CloseRunningAppAction(RunningAppInfo runningAppInfo) {
        this.runningAppInfo = runningAppInfo;
    }

    public RunningAppInfo getRunningAppInfo() {
        return runningAppInfo;
    }
}
