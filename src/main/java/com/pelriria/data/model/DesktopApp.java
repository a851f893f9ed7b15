/*
 * Desktop entry pairing a required AppInfo with an int position; its fields are final and
 * setPosition returns a copy.
 */
package com.pelriria.data.model;

import android.support.annotation.NonNull;

import com.pelriria.support.AppInfo;

import dagger.internal.Preconditions;

public class DesktopApp {

    private final AppInfo appInfo;
    private final int position;

    public DesktopApp(@NonNull AppInfo appInfo, int position) {
        // checkNotNull throws NullPointerException for a null appInfo, enforcing the @NonNull
        // annotation at runtime.
        Preconditions.checkNotNull(appInfo);
        this.appInfo = appInfo;
        this.position = position;
    }

    /**
     * Returns a new instance with the same AppInfo and the given position, leaving this one
     * unchanged.
     */
    public DesktopApp setPosition(int position) {
        return new DesktopApp(appInfo, position);
    }

    public int getPosition() {
        return position;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

}
