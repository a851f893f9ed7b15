/*
 * Holds one notification row's display values in final fields copied from a Builder and exposes
 * them through accessors. equals and hashCode cover the same fields, so a model rebuilt with
 * unchanged values compares equal to the old one and hashes alike, which lets a list diff skip
 * redrawing its row. The Builder keeps the numeric and boolean properties boxed so that null marks
 * one that was never set. build() refuses to construct a model while any of them is missing.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import java.util.Objects;

/**
 * One row of the notification list. Immutable; built only through builder(), which requires every
 * property (the text, icon and action may be null). Equal field values make equal models, which
 * the diff relies on.
 */
public final class ItemNotificationViewModel {

    @Nullable private final String content;
    private final int id;
    /**
     * Rows of the list diff are matched on this key, and two null keys count as the same row.
     */
    @Nullable private final String key;
    @Nullable private final String title;
    @Nullable private final Drawable appIcon;
    @Nullable private final PendingIntent action;
    private final int currentProgress;
    /**
     * In the adapter a maxProgress of 0 with isIndeterminate false hides the progress bar;
     * otherwise currentProgress is shown against this maximum.
     */
    private final int maxProgress;
    private final boolean isIndeterminate;
    /**
     * The adapter shows the remove button only when this and isRemovable are both true, and the
     * touch listener allows swiping only for removable rows.
     */
    private final boolean isHovering;
    private final boolean isRemovable;

    /**
     * Unboxes the builder's Integer and Boolean fields; a null one would throw a
     * NullPointerException here, which is why build() checks them first.
     */
    private ItemNotificationViewModel(Builder builder) {
        this.content = builder.content;
        this.id = builder.id;
        this.key = builder.key;
        this.title = builder.title;
        this.appIcon = builder.appIcon;
        this.action = builder.action;
        this.currentProgress = builder.currentProgress;
        this.maxProgress = builder.maxProgress;
        this.isIndeterminate = builder.isIndeterminate;
        this.isHovering = builder.isHovering;
        this.isRemovable = builder.isRemovable;
    }

    public static Builder builder() {
        // Returns a fresh builder with every property unset.
        return new Builder();
    }

    @Nullable
    public String content() {
        return content;
    }

    public int id() {
        return id;
    }

    @Nullable
    public String key() {
        return key;
    }

    @Nullable
    public String title() {
        return title;
    }

    @Nullable
    public Drawable appIcon() {
        return appIcon;
    }

    @Nullable
    public PendingIntent action() {
        return action;
    }

    public int currentProgress() {
        return currentProgress;
    }

    public int maxProgress() {
        return maxProgress;
    }

    public boolean isIndeterminate() {
        return isIndeterminate;
    }

    public boolean isHovering() {
        return isHovering;
    }

    public boolean isRemovable() {
        return isRemovable;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof ItemNotificationViewModel)) {
            return false;
        }
        ItemNotificationViewModel that = (ItemNotificationViewModel) o;
        // Objects.equals treats two nulls as equal, so an unset text, icon or action on both sides
        // still matches; the icon and the action are compared with their own equals.
        return Objects.equals(content, that.content)
                && id == that.id
                && Objects.equals(key, that.key)
                && Objects.equals(title, that.title)
                && Objects.equals(appIcon, that.appIcon)
                && Objects.equals(action, that.action)
                && currentProgress == that.currentProgress
                && maxProgress == that.maxProgress
                && isIndeterminate == that.isIndeterminate
                && isHovering == that.isHovering
                && isRemovable == that.isRemovable;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next field. With content null the first
        // step gives 1 * 1000003 ^ 0 = 1000003, and later products wrap around as int overflow.
        int h = 1;
        h = h * 1000003 ^ (content == null ? 0 : content.hashCode());
        h = h * 1000003 ^ id;
        h = h * 1000003 ^ (key == null ? 0 : key.hashCode());
        h = h * 1000003 ^ (title == null ? 0 : title.hashCode());
        h = h * 1000003 ^ (appIcon == null ? 0 : appIcon.hashCode());
        h = h * 1000003 ^ (action == null ? 0 : action.hashCode());
        h = h * 1000003 ^ currentProgress;
        h = h * 1000003 ^ maxProgress;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h = h * 1000003 ^ (isIndeterminate ? 1231 : 1237);
        h = h * 1000003 ^ (isHovering ? 1231 : 1237);
        h = h * 1000003 ^ (isRemovable ? 1231 : 1237);
        return h;
    }

    @Override
    public String toString() {
        return "ItemNotificationViewModel{"
                + "content=" + content + ", "
                + "id=" + id + ", "
                + "key=" + key + ", "
                + "title=" + title + ", "
                + "currentProgress=" + currentProgress + ", "
                + "maxProgress=" + maxProgress + ", "
                + "isIndeterminate=" + isIndeterminate + ", "
                + "isHovering=" + isHovering + ", "
                + "isRemovable=" + isRemovable
                + "}";
    }

    public static final class Builder {
        private String content;
        /**
         * Boxed so that null means the setter was never called; build() checks this and the other
         * boxed fields.
         */
        private Integer id;
        private String key;
        private String title;
        private Drawable appIcon;
        private PendingIntent action;
        private Integer currentProgress;
        private Integer maxProgress;
        private Boolean isIndeterminate;
        private Boolean isHovering;
        private Boolean isRemovable;

        /**
         * Private, so builders come only from ItemNotificationViewModel.builder().
         */
        private Builder() {
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder appIcon(Drawable appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public Builder action(PendingIntent action) {
            this.action = action;
            return this;
        }

        public Builder currentProgress(int currentProgress) {
            this.currentProgress = currentProgress;
            return this;
        }

        public Builder maxProgress(int maxProgress) {
            this.maxProgress = maxProgress;
            return this;
        }

        public Builder isIndeterminate(boolean isIndeterminate) {
            this.isIndeterminate = isIndeterminate;
            return this;
        }

        public Builder isHovering(boolean isHovering) {
            this.isHovering = isHovering;
            return this;
        }

        public Builder isRemovable(boolean isRemovable) {
            this.isRemovable = isRemovable;
            return this;
        }

        public ItemNotificationViewModel build() {
            // Collects the name of each unset required property. For a builder given only id and
            // key, the message reads "Missing required properties: currentProgress maxProgress
            // isIndeterminate isHovering isRemovable".
            String missing = "";
            if (id == null) {
                missing += " id";
            }
            if (currentProgress == null) {
                missing += " currentProgress";
            }
            if (maxProgress == null) {
                missing += " maxProgress";
            }
            if (isIndeterminate == null) {
                missing += " isIndeterminate";
            }
            if (isHovering == null) {
                missing += " isHovering";
            }
            if (isRemovable == null) {
                missing += " isRemovable";
            }
            // content, key, title, appIcon and action are not checked, so they may stay null.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ItemNotificationViewModel(this);
        }
    }
}
