/*
 * Holds the Intent passed to the constructor under the name crashIntent, with no null check.
 */
package com.pelriria.dispatch.action;

import android.content.Intent;

public class ZalnovelAppCrashAction implements Action {

    private final Intent crashIntent;

    public ZalnovelAppCrashAction(Intent intent) {
        this.crashIntent = intent;
    }

    public Intent getCrashIntent() {
        return crashIntent;
    }
}
