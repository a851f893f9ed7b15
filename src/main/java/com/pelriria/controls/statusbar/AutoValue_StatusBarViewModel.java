/*
 * Holds an immutable snapshot of the status bar contents: notification count and battery level as
 * strings, plus connection, battery and audio drawables. Builder setters reject null one by one.
 * build then reports every unset property in a single exception and otherwise calls the private
 * constructor, which makes it the only way to create an instance. Because of this every field of a
 * built instance is non-null, which equals and hashCode rely on when they dereference them.
 */
package com.pelriria.controls.statusbar;

import android.graphics.drawable.Drawable;

final class AutoValue_StatusBarViewModel extends StatusBarViewModel {

    private final String notificationCount;
    private final Drawable connectionIcon;
    private final Drawable batteryIcon;
    private final String batteryLevel;
    private final Drawable audioIcon;

    /**
     * Private, so only Builder.build, after its missing-property checks, creates instances.
     */
    private AutoValue_StatusBarViewModel(final String notificationCount, final Drawable connectionIcon,
                                         final Drawable batteryIcon, final String batteryLevel, final Drawable audioIcon) {
        this.notificationCount = notificationCount;
        this.connectionIcon = connectionIcon;
        this.batteryIcon = batteryIcon;
        this.batteryLevel = batteryLevel;
        this.audioIcon = audioIcon;
    }

    @Override
    public String notificationCount() {
        return notificationCount;
    }

    @Override
    public Drawable connectionIcon() {
        return connectionIcon;
    }

    @Override
    public Drawable batteryIcon() {
        return batteryIcon;
    }

    @Override
    public String batteryLevel() {
        return batteryLevel;
    }

    @Override
    public Drawable audioIcon() {
        return audioIcon;
    }

    @Override
    public String toString() {
        return "StatusBarViewModel{"
                + "notificationCount=" + notificationCount + ", "
                + "connectionIcon=" + connectionIcon + ", "
                + "batteryIcon=" + batteryIcon + ", "
                + "batteryLevel=" + batteryLevel + ", "
                + "audioIcon=" + audioIcon
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StatusBarViewModel) {
            StatusBarViewModel that = (StatusBarViewModel) o;
            return this.notificationCount.equals(that.notificationCount())
                    && this.connectionIcon.equals(that.connectionIcon())
                    && this.batteryIcon.equals(that.batteryIcon())
                    && this.batteryLevel.equals(that.batteryLevel())
                    && this.audioIcon.equals(that.audioIcon());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field's hash, so field order
        // matters. After the first step h is 1000003 XOR notificationCount.hashCode(). int
        // overflow simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= this.notificationCount.hashCode();
        h *= 1000003;
        h ^= this.connectionIcon.hashCode();
        h *= 1000003;
        h ^= this.batteryIcon.hashCode();
        h *= 1000003;
        h ^= this.batteryLevel.hashCode();
        h *= 1000003;
        h ^= this.audioIcon.hashCode();
        return h;
    }

    /**
     * Fields stay null until set, and build uses that null to detect a missing property.
     */
    static final class Builder extends StatusBarViewModel.Builder {

        private String notificationCount;
        private Drawable connectionIcon;
        private Drawable batteryIcon;
        private String batteryLevel;
        private Drawable audioIcon;

        @Override
        public StatusBarViewModel.Builder notificationCount(final String notificationCount) {
            // Failing here points at the exact setter that got null, before build runs.
            if (notificationCount == null) {
                throw new NullPointerException("Null notificationCount");
            }
            this.notificationCount = notificationCount;
            return this;
        }

        @Override
        public StatusBarViewModel.Builder connectionIcon(final Drawable connectionIcon) {
            if (connectionIcon == null) {
                throw new NullPointerException("Null connectionIcon");
            }
            this.connectionIcon = connectionIcon;
            return this;
        }

        @Override
        public StatusBarViewModel.Builder batteryIcon(final Drawable batteryIcon) {
            if (batteryIcon == null) {
                throw new NullPointerException("Null batteryIcon");
            }
            this.batteryIcon = batteryIcon;
            return this;
        }

        @Override
        public StatusBarViewModel.Builder batteryLevel(final String batteryLevel) {
            if (batteryLevel == null) {
                throw new NullPointerException("Null batteryLevel");
            }
            this.batteryLevel = batteryLevel;
            return this;
        }

        @Override
        public StatusBarViewModel.Builder audioIcon(final Drawable audioIcon) {
            if (audioIcon == null) {
                throw new NullPointerException("Null audioIcon");
            }
            this.audioIcon = audioIcon;
            return this;
        }

        @Override
        public StatusBarViewModel build() {
            // missing starts empty and each unset property appends a space and its name. With only
            // notificationCount and batteryLevel set, the message ends "Missing required
            // properties: connectionIcon batteryIcon audioIcon".
            String missing = "";
            if (this.notificationCount == null) {
                missing += " notificationCount";
            }
            if (this.connectionIcon == null) {
                missing += " connectionIcon";
            }
            if (this.batteryIcon == null) {
                missing += " batteryIcon";
            }
            if (this.batteryLevel == null) {
                missing += " batteryLevel";
            }
            if (this.audioIcon == null) {
                missing += " audioIcon";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }

            return new AutoValue_StatusBarViewModel(this.notificationCount, this.connectionIcon, this.batteryIcon, this.batteryLevel, this.audioIcon);
        }

    }

}
