/*
 * Captures what the panel needs from a StatusBarNotification in final fields: key, id, post time,
 * package, content intent, progress values, the ongoing flag and the extras Bundle. The private
 * constructor means builder() is the only way in; it reads each value from the posted notification
 * once. equals() and hashCode() ignore the extras, so values can be compared, or used as set and
 * map keys, by their other fields alone.
 */
package com.pelriria.data.entity;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.Objects;

/**
 * The parts of a posted notification that the notification panel shows.
 */
public final class ZalnovelNotification {

    private final Bundle metaData;
    private final String key;
    private final int id;
    private final long timeStamp;
    private final String packageName;
    private final PendingIntent action;
    /**
     * Zero when the extras carry no progress key, because Bundle.getInt falls back to 0; a
     * notification without a progress bar therefore reads as 0 of 0.
     */
    private final int currentProgress;
    private final int maxProgress;
    private final boolean isIndeterminate;
    /**
     * Taken from StatusBarNotification.isOngoing(), which reports the notification's ongoing-event
     * flag.
     */
    private final boolean isOnGoing;

    private ZalnovelNotification(Bundle metaData, String key, int id, long timeStamp,
                                 String packageName, PendingIntent action, int currentProgress,
                                 int maxProgress, boolean isIndeterminate, boolean isOnGoing) {
        this.metaData = metaData;
        this.key = key;
        this.id = id;
        this.timeStamp = timeStamp;
        this.packageName = packageName;
        this.action = action;
        this.currentProgress = currentProgress;
        this.maxProgress = maxProgress;
        this.isIndeterminate = isIndeterminate;
        this.isOnGoing = isOnGoing;
    }

    /**
     * Reads the notification's extras, content intent and progress. timeStamp is the post time.
     */
    public static ZalnovelNotification builder(StatusBarNotification statusBarNotification) {
        Notification notification = statusBarNotification.getNotification();
        // An empty Bundle stands in for null extras, so the getInt and getBoolean calls below
        // return their defaults (0, false) instead of throwing, and metaData() never returns null.
        Bundle extras = notification.extras != null ? notification.extras : new Bundle();
        return new ZalnovelNotification(
                extras,
                statusBarNotification.getKey(),
                statusBarNotification.getId(),
                statusBarNotification.getPostTime(),
                statusBarNotification.getPackageName(),
                notification.contentIntent,
                extras.getInt(Notification.EXTRA_PROGRESS),
                extras.getInt(Notification.EXTRA_PROGRESS_MAX),
                extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE),
                statusBarNotification.isOngoing());
    }

    public Bundle metaData() {
        return metaData;
    }

    public String key() {
        return key;
    }

    public int id() {
        return id;
    }

    public long timeStamp() {
        return timeStamp;
    }

    public String packageName() {
        return packageName;
    }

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

    public boolean isOnGoing() {
        return isOnGoing;
    }

    /**
     * Compares every field but the extras Bundle, which has no value equality. Each repost of a
     * notification gets a new post time, so changed extras still make two values differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ZalnovelNotification)) {
            return false;
        }
        ZalnovelNotification that = (ZalnovelNotification) o;
        // The content intent is compared with PendingIntent.equals, and key and package go through
        // Objects.equals, so two null values count as equal.
        return id == that.id
                && timeStamp == that.timeStamp
                && currentProgress == that.currentProgress
                && maxProgress == that.maxProgress
                && isIndeterminate == that.isIndeterminate
                && isOnGoing == that.isOnGoing
                && Objects.equals(key, that.key)
                && Objects.equals(packageName, that.packageName)
                && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals() compares (the action is left out), so objects that are
        // equal always get equal hashes.
        int h = key == null ? 0 : key.hashCode();
        h = 31 * h + id;
        // Folds the 64-bit post time into 32 bits by XOR-ing its high and low halves, the same way
        // Long.hashCode does.
        h = 31 * h + (int) (timeStamp ^ (timeStamp >>> 32));
        h = 31 * h + (packageName == null ? 0 : packageName.hashCode());
        h = 31 * h + currentProgress;
        h = 31 * h + maxProgress;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h = 31 * h + (isIndeterminate ? 1231 : 1237);
        return 31 * h + (isOnGoing ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "ZalnovelNotification{key=" + key + ", id=" + id + ", timeStamp=" + timeStamp
                + ", packageName=" + packageName + ", progress=" + currentProgress + "/" + maxProgress
                + ", isIndeterminate=" + isIndeterminate + ", isOnGoing=" + isOnGoing + "}";
    }
}
