/*
 * Turns one ZalnovelNotification into the ItemNotificationViewModel for a list row. Text, title
 * and icon come from the notification's metaData bundle. Key, id, action and progress values are
 * copied as they are. The caller supplies the hover flag, and a row is removable exactly when the
 * notification is not ongoing.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.pelriria.data.entity.ZalnovelNotification;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.util.StringUtil;
import com.pelriria.util.TimeUtil;

import javax.inject.Inject;

public class NotificationViewModelMapper {

    private ResourceUtil resourceUtil;
    private TimeUtil timeUtil;

    @Inject
    NotificationViewModelMapper(ResourceUtil resourceUtil, TimeUtil timeUtil) {
        this.resourceUtil = resourceUtil;
        this.timeUtil = timeUtil;
    }

    /**
     * isHovering is taken as given; this class has no notion of positions.
     */
    public ItemNotificationViewModel map(ZalnovelNotification notification, boolean isHovering) {
        return ItemNotificationViewModel.builder()
                    .content(getContent(notification))
                    .id(getId(notification))
                    .key(getKey(notification))
                    .title(getTitle(notification))
                    .appIcon(getAppIcon(notification))
                    .action(getAction(notification))
                    .currentProgress(notification.currentProgress())
                    .maxProgress(notification.maxProgress())
                    .isIndeterminate(notification.isIndeterminate())
                    .isHovering(isHovering)
                    .isRemovable(!notification.isOnGoing())
                    .build();
    }

    /**
     * Prefers android.text and falls back to android.subText, then to an empty string. For
     * example, an empty text with subText "3 new" gives "3 new".
     */
    String getContent(ZalnovelNotification notification) {
        CharSequence charSequence = notification.metaData().getCharSequence("android.text");
        CharSequence chars = notification.metaData().getCharSequence("android.subText");
        return StringUtil.isEmpty(charSequence) ?
                chars == null ? "" : chars.toString() :
                charSequence.toString();
    }

    String getKey(ZalnovelNotification notification) {
        return notification.key();
    }

    int getId(ZalnovelNotification notification) {
        return notification.id();
    }

    String getTitle(ZalnovelNotification notification) {
        // Bundle.getString returns null when the stored value is not a String. The get() fallback
        // then covers CharSequence titles, such as styled text, through toString.
        String title = notification.metaData().getString((Notification.EXTRA_TITLE));

        if (title == null || title.isEmpty()) {
            Object titleObj = notification.metaData().get((Notification.EXTRA_TITLE));
            title = titleObj != null ? titleObj.toString() : "";
        }

        // The formatted hour is always prefixed. If formatHour gave "09:30" and the title were
        // "Mail", the result would be "09:30 Mail". With no title it is "09:30 " with a trailing
        // space.
        return timeUtil.formatHour(notification.timeStamp()) + " " + title;
    }

    Drawable getAppIcon(ZalnovelNotification notification) {
        // A large icon bitmap wins. Otherwise the small icon id, which getInt reports as 0 when
        // absent, is resolved in the posting package.
        Bitmap largeIcons = notification.metaData().getParcelable(Notification.EXTRA_LARGE_ICON);
        int appIconId = notification.metaData().getInt(Notification.EXTRA_SMALL_ICON);

        return largeIcons != null ?
                resourceUtil.toDrawable(largeIcons) :
                resourceUtil.getDrawableForPackage(notification.packageName(), appIconId);
    }

    PendingIntent getAction(ZalnovelNotification notification) {
        return notification.action();
    }
}
