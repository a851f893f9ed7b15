/*
 * Immutable dock entry combining a position, a pinned flag, a running flag and a non-null AppInfo.
 * DockApp.create fills it from either a running app or a pinned one. All four fields take part in
 * equals, hashCode and toString, so the same app at two positions gives two unequal entries.
 */
package com.pelriria.data.model;

import com.pelriria.support.AppInfo;

final class AutoValue_DockApp extends DockApp {

    private final int position;
    private final boolean isPinnedApps;
    private final boolean isRunning;
    private final AppInfo appInfo;

    AutoValue_DockApp(
            int position,
            boolean isPinnedApps,
            boolean isRunning,
            AppInfo appInfo) {
        this.position = position;
        this.isPinnedApps = isPinnedApps;
        this.isRunning = isRunning;
        // Only appInfo needs a check, since the other three are primitives; a null throws
        // NullPointerException before any field use, so appInfo.equals and appInfo.hashCode below
        // never see null.
        if (appInfo == null) {
            throw new NullPointerException("Null appInfo");
        }
        this.appInfo = appInfo;
    }

    @Override
    public int position() {
        return position;
    }

    @Override
    public boolean isPinnedApps() {
        return isPinnedApps;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public AppInfo appInfo() {
        return appInfo;
    }

    @Override
    public String toString() {
        return "DockApp{"
                + "position=" + position + ", "
                + "isPinnedApps=" + isPinnedApps + ", "
                + "isRunning=" + isRunning + ", "
                + "appInfo=" + appInfo
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DockApp) {
            DockApp that = (DockApp) o;
            // The app part relies on AppInfo.equals; primitives are compared first.
            return (this.position == that.position())
                    && (this.isPinnedApps == that.isPinnedApps())
                    && (this.isRunning == that.isRunning())
                    && (this.appInfo.equals(that.appInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fields are mixed in declaration order, each multiplying by 1000003 then XORing, with
        // booleans mapped to 1231 or 1237.
        int h = 1;
        h *= 1000003;
        h ^= position;
        h *= 1000003;
        h ^= isPinnedApps ? 1231 : 1237;
        h *= 1000003;
        h ^= isRunning ? 1231 : 1237;
        h *= 1000003;
        h ^= appInfo.hashCode();
        return h;
    }

}
