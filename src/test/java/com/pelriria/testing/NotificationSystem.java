package com.pelriria.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;

import com.pelriria.support.NotificationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays the system's part for the app's notification listener, which Robolectric does not bind:
 * binds {@link NotificationService} (the manifest's listener, once notification access is granted),
 * posts notifications through the app's NotificationManager and tells the listener of each post and
 * removal, including the cancels the listener asks for.
 */
public final class NotificationSystem {
    private static final String CHANNEL = "test";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private final List<StatusBarNotification> shown = new ArrayList<>();
    public final NotificationService listener;

    /** Binds the listener: creates it, hands it the notifications shown so far, tells it it is connected. */
    public NotificationSystem() {
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Test", NotificationManager.IMPORTANCE_DEFAULT));
        listener = Robolectric.buildService(NotificationService.class).create().get();
        for (StatusBarNotification sbn : shadowOf(manager).getActiveNotifications()) {
            shown.add(sbn);
            shadowOf(listener).addActiveNotification(sbn);
        }
        listener.onListenerConnected();
    }

    /** A notification of the test channel with the given small icon. */
    public Notification.Builder builder(int smallIcon) {
        return new Notification.Builder(app, CHANNEL).setSmallIcon(smallIcon);
    }

    /** Posts through NotificationManager and tells the listener, as the system does. */
    public StatusBarNotification post(int id, Notification notification) {
        manager.notify(id, notification);
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            if (posted.getId() == id) {
                shown.removeIf(old -> old.getKey().equals(posted.getKey()));
                shown.add(posted);
                shadowOf(listener).addActiveNotification(posted);
                listener.onNotificationPosted(posted);
                return posted;
            }
        }
        throw new AssertionError("not posted: " + id);
    }

    /**
     * Removes what the listener cancelled and tells it of each removal, as the system does; like
     * the system, keeps the ones that cannot be cleared (ongoing).
     */
    public void deliverCancels() {
        Set<String> active = new HashSet<>(keys());
        List<StatusBarNotification> removed = new ArrayList<>();
        for (StatusBarNotification sbn : shown) {
            if (active.contains(sbn.getKey())) {
                continue;
            }
            if (sbn.isClearable()) {
                removed.add(sbn);
            } else {
                shadowOf(listener).addActiveNotification(sbn);
            }
        }
        for (StatusBarNotification sbn : removed) {
            shown.remove(sbn);
            manager.cancel(sbn.getTag(), sbn.getId());
            listener.onNotificationRemoved(sbn);
        }
    }

    /** The keys of the notifications the listener sees as active. */
    public List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            keys.add(sbn.getKey());
        }
        return keys;
    }
}
