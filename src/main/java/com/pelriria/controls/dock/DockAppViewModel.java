/*
 * Abstract value type for one docked app. builder hands out the generated implementation's
 * builder, which is the only creation path shown, and all four properties must be set before
 * build.
 */
package com.pelriria.controls.dock;

import com.pelriria.support.AppInfo;

public abstract class DockAppViewModel {

    public static Builder builder() {
        return new AutoValue_DockAppViewModel.Builder();
    }

    @SuppressWarnings("UnusedReturnValue")
    public abstract static class Builder {

        public abstract Builder appInfo(AppInfo appInfo);

        public abstract Builder focused(boolean focused);

        public abstract Builder position(int position);

        /**
         * Takes a View visibility constant, which the adapter applies directly to the status
         * indicator.
         */
        public abstract Builder indicatorVisibility(int visibility);

        public abstract DockAppViewModel build();
    }

    public abstract AppInfo appInfo();

    public abstract boolean focused();

    public abstract int position();

    public abstract int indicatorVisibility();
}
