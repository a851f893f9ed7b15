/*
 * Immutable pinned entry holding a position, a running flag and a required AppInfo.
 * PinnedApp.create builds it, and DockApp.create(PinnedApp) copies its fields into a dock entry
 * marked pinned. All three fields decide equality and hashing.
 */
package com.pelriria.data.model;

import com.pelriria.support.AppInfo;

final class AutoValue_PinnedApp extends PinnedApp {

    private final int position;
    private final boolean isRunning;
    private final AppInfo appInfo;

    AutoValue_PinnedApp(
            int position,
            boolean isRunning,
            AppInfo appInfo) {
        this.position = position;
        this.isRunning = isRunning;
        // A null appInfo throws NullPointerException at construction, which lets getAppId, equals
        // and hashCode call into it directly.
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
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public AppInfo appInfo() {
        return appInfo;
    }

    @Override
    public String toString() {
        return "PinnedApp{"
                + "position=" + position + ", "
                + "isRunning=" + isRunning + ", "
                + "appInfo=" + appInfo
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PinnedApp) {
            PinnedApp that = (PinnedApp) o;
            // Cheap primitive checks run first; AppInfo.equals is reached only when position and
            // running flag already match.
            return (this.position == that.position())
                    && (this.isRunning == that.isRunning())
                    && (this.appInfo.equals(that.appInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is XORed in after multiplying by 1000003, with the running flag as 1231 or
        // 1237.
        int h = 1;
        h *= 1000003;
        h ^= position;
        h *= 1000003;
        h ^= isRunning ? 1231 : 1237;
        h *= 1000003;
        h ^= appInfo.hashCode();
        return h;
    }

}
