/*
 * Wraps the RunningAppInfo passed at construction, kept as the same reference and not
 * null-checked.
 */
package com.pelriria.dispatch.action;

import com.pelriria.application.RunningAppInfo;

public class NoLongerFrontAppAction implements Action {

    private final RunningAppInfo runningAppInfo;

    public NoLongerFrontAppAction(RunningAppInfo runningAppInfo) {
        this.runningAppInfo = runningAppInfo;
    }

    public RunningAppInfo getRunningAppInfo() {
        return runningAppInfo;
    }
}
