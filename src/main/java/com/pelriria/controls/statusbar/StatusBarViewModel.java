/*
 * Immutable AutoValue holder of what the status bar displays, built through the nested Builder.
 * Because no property is marked nullable, build rejects unset properties and setters reject nulls.
 */
package com.pelriria.controls.statusbar;

import android.graphics.drawable.Drawable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StatusBarViewModel {

    public static Builder builder() {
        return new AutoValue_StatusBarViewModel.Builder();
    }

    /**
     * Both text properties are display-ready strings; the mapper fills them with String.valueOf of
     * ints.
     */
    public abstract String notificationCount();

    public abstract Drawable connectionIcon();

    public abstract Drawable audioIcon();

    public abstract Drawable batteryIcon();

    public abstract String batteryLevel();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder notificationCount(String notificationCount);

        public abstract Builder connectionIcon(Drawable connectionIcon);

        public abstract Builder audioIcon(Drawable audioIcon);

        public abstract Builder batteryIcon(Drawable batteryIcon);

        public abstract Builder batteryLevel(String batteryLevel);

        public abstract StatusBarViewModel build();
    }
}
