package com.pelriria.support;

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
        notificationRepository.updateNotification(active == null
                ? Collections.<StatusBarNotification>emptyList()
                : Arrays.asList(active));
    }
}
