/*
 * Dock entry built either from a running app, marked unpinned and running, or from a PinnedApp,
 * marked pinned with its running flag kept.
 */
package com.pelriria.data.model;

import com.pelriria.application.RunningAppInfo;
import com.pelriria.support.AppInfo;

import java.util.Collections;
import java.util.List;

public abstract class DockApp {

    public static DockApp create(int position, RunningAppInfo runningAppInfo) {
        return new AutoValue_DockApp(position, false, true, runningAppInfo.getAppInfo());
    }

    public static DockApp create(PinnedApp pinnedApp) {
        return new AutoValue_DockApp(pinnedApp.position(), true, pinnedApp.isRunning(), pinnedApp.appInfo());
    }

    public static List<DockApp> sort(List<DockApp> dockApps) {
        // Sorts the given list in place by ascending position and returns that same list; an
        // unmodifiable list throws UnsupportedOperationException.
        Collections.sort(dockApps, (one, two) -> one.position() - two.position());
        return dockApps;
    }

    public abstract int position();

    public abstract boolean isPinnedApps();

    public abstract boolean isRunning();

    public abstract AppInfo appInfo();
}
