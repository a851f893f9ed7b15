package com.pelriria.support;

import android.app.Notification;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.pelriria.ZalnovelApplication;
import com.pelriria.apps.notificationpanel.notificationlist.NotificationRepository;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.RemoveAllNotificationsAction;
import com.pelriria.dispatch.action.RemoveNotificationAction;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.Collections;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives the device's notifications once the user grants notification access, keeps
 * NotificationRepository up to date for the notification panel and the status bar, and cancels
 * notifications when the panel asks.
 */
public class NotificationService extends NotificationListenerService {

    @Inject
    NotificationRepository notificationRepository;

    @Inject
    GrandCentralDispatch grandCentralDispatch;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        ZalnovelApplication.getComponent(this).inject(this);

        disposables.add(grandCentralDispatch.getEvents()
                .ofType(RemoveNotificationAction.class)
                .subscribe(action -> cancelNotification(action.getKey()), Timber::e));
        disposables.add(grandCentralDispatch.getEvents()
                .ofType(RemoveAllNotificationsAction.class)
                .subscribe(action -> cancelAllNotifications(), Timber::e));
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        updateNotifications();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        updateNotifications();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        updateNotifications();
    }

    /**
     * Hands the repository the full current list; it is null while the listener is not bound.
     */
    private void updateNotifications() {
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                putIconsInExtras(sbn.getNotification());
            }
        }
        notificationRepository.updateNotification(active == null
                ? Collections.<StatusBarNotification>emptyList()
                : Arrays.asList(active));
    }

    /**
     * The panel reads the icons from the extras as they were kept before Android 6: the small
     * icon's resource id, the large icon as a Bitmap. Since then the small icon is not there and
     * the large one is an Icon.
     */
    private void putIconsInExtras(Notification notification) {
        Bundle extras = notification.extras;
        if (extras == null) {
            return;
        }
        if (!extras.containsKey(Notification.EXTRA_SMALL_ICON)) {
            extras.putInt(Notification.EXTRA_SMALL_ICON, notification.icon);
        }
        Object largeIcon = extras.get(Notification.EXTRA_LARGE_ICON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && largeIcon instanceof Icon) {
            Drawable drawable = ((Icon) largeIcon).loadDrawable(this);
            if (drawable instanceof BitmapDrawable) {
                extras.putParcelable(Notification.EXTRA_LARGE_ICON, ((BitmapDrawable) drawable).getBitmap());
            } else {
                extras.remove(Notification.EXTRA_LARGE_ICON);
            }
        }
    }
}
