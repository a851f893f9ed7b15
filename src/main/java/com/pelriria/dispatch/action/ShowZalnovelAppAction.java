/*
 * Pairs a running app with a Bundle of extra values. Both are stored by reference with no null
 * checks, so later changes to that Bundle show through getExtraIntentValues.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

import com.pelriria.application.RunningAppInfo;

public class ShowZalnovelAppAction implements Action {

    private final RunningAppInfo runningAppInfo;
    private final Bundle extraIntentValues;

    public ShowZalnovelAppAction(RunningAppInfo runningApp, Bundle extraIntentValues) {
        this.runningAppInfo = runningApp;
        this.extraIntentValues = extraIntentValues;
    }

    public RunningAppInfo getRunningAppInfo() {
        return runningAppInfo;
    }

    public Bundle getExtraIntentValues() {
        return extraIntentValues;
    }
}
