/*
 * Keeps the latest filtered notification list in a BehaviorRelay. updateNotification converts
 * incoming status bar notifications to ZalnovelNotification values and pushes the whole list as a
 * replacement. whenNotificationsUpdated exposes that relay read-only, so a new subscriber first
 * receives the current list.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.support.annotation.NonNull;

import com.pelriria.data.entity.ZalnovelNotification;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class NotificationRepository {
    /**
     * Seeded with an empty list so subscribers get a value before the first update.
     */
    private BehaviorRelay<List<ZalnovelNotification>> notificationsRelay =
            BehaviorRelay.createDefault(Collections.emptyList());

    public void updateNotification(List<StatusBarNotification> notifications) {
        // Each call replaces the previous list entirely. Nothing is merged.
        notificationsRelay.accept(toZalnovelNotifications(notifications));
    }

    private List<ZalnovelNotification> toZalnovelNotifications(List<StatusBarNotification> notifications) {
        // No scheduler is involved, so the conversion runs synchronously on the caller's thread
        // and blockingGet returns at once.
        return Observable.fromIterable(notifications)
                .filter(filterOutZalnovelNotif())
                .map(ZalnovelNotification::builder)
                .toList()
                .blockingGet();
    }

    // Drops notifications without extras and the app's own "is running" notifications.
    @NonNull
    private Predicate<StatusBarNotification> filterOutZalnovelNotif() {
        return n -> {
            Notification notif = n.getNotification();
            if(notif == null || notif.extras == null) {
                return false;
            }
            // The constant is on the left, so a missing text (null) is kept rather than dropped.
            return !"is running (click to manually launch)".equals(notif.extras.getString("android.text"));
        };
    }

    public Observable<List<ZalnovelNotification>> whenNotificationsUpdated() {
        // hide stops callers from casting back to the relay. distinctUntilChanged compares lists
        // with equals, element by element, so an update equal to the last one is not re-emitted.
        return notificationsRelay
                .hide()
                .distinctUntilChanged()
                .onErrorResumeNext((Throwable t) -> {
            Timber.e(t);
            return Observable.just(Collections.emptyList());
        });
    }

}
