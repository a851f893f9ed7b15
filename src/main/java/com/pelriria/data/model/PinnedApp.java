/*
 * Pinned app entry with position, running flag and AppInfo, plus a position sort helper.
 */
package com.pelriria.data.model;

import com.pelriria.support.AppInfo;

import java.util.Collections;
import java.util.List;

public abstract class PinnedApp {

    public static PinnedApp create(int pinnedPosition, boolean isRunning, AppInfo appInfo) {
        return new AutoValue_PinnedApp(pinnedPosition, isRunning, appInfo);
    }

    public static List<PinnedApp> sort(List<PinnedApp> pinnedApps) {
        // Sorts the caller's list in place by ascending position and returns the same list object.
        Collections.sort(pinnedApps, (one, two) -> one.position() - two.position());
        return pinnedApps;
    }

    public abstract int position();

    /**
     * Shortcut to the wrapped AppInfo's id.
     */
    public String getAppId() {
        return appInfo().getAppId();
    }

    public abstract AppInfo appInfo();

    public abstract boolean isRunning();

}
