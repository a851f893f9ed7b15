package com.pelriria.util;

import android.content.Context;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;

import javax.inject.Inject;

@ApplicationScope
public class FrameworkUtil {

    private final RunningAppTracker runningAppTracker;

    @Inject
    public FrameworkUtil(@ForApplication Context context, RunningAppTracker runningAppTracker) {
        this.runningAppTracker = runningAppTracker;
    }

    /**
     * Hides the windows of every running Zalnovel app; they come back when the desktop resumes.
     */
    public void hideAllZalnovelAppsHelper() {
        runningAppTracker.hideAllZalnovelApps();
    }
}
