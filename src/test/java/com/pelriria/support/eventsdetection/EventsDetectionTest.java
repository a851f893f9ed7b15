/*
 * Checks the foreground service that watches for device events once the app reaches its desktop.
 * Each test starts at the desktop through Launcher and reads the running EventsDetectionService
 * from launcher.host. The tests cover the service's ongoing notification, opening the desktop
 * again when a hardware keyboard appears after logout, and logging out when another home screen
 * comes to the front.
 */
package com.pelriria.support.eventsdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.pelriria.os.R;
import com.pelriria.testing.Keyboard;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.OtherApps;
import com.pelriria.ui.desktop.ZalnovelDesktop;
import com.pelriria.ui.logout.LogoutActivity;
import com.pelriria.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

import java.time.Duration;
import java.util.Collections;

/**
 * The qualifiers give a 1280 by 720 dp landscape mdpi screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class EventsDetectionTest {

    private final Launcher launcher = new Launcher();
    /**
     * Holds the desktop from before each test; a test checks isDestroyed on it to see that the
     * user was logged out.
     */
    private Activity desktop;

    @Before
    public void launchTheDesktop() {
        desktop = launcher.launchToDesktop();
    }

    @Test
    public void foregroundNotificationOpensTheAppAndOffersShutDown() {
        EventsDetectionService service = launcher.host.get(EventsDetectionService.class);
        // The notification the service last passed to startForeground.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Android 8 and later show a notification only on a channel the app has created.
        NotificationManager notifications = launcher.app.getSystemService(NotificationManager.class);
        assertNotNull(notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        assertEquals(launcher.app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // FLAG_NO_CLEAR keeps the user from swiping the notification away.
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);

        assertActivity(SplashActivity.class, notification.contentIntent);
        assertEquals(1, notification.actions.length);
        assertEquals(launcher.app.getString(R.string.shutdown_text), notification.actions[0].title.toString());
        assertActivity(LogoutActivity.class, notification.actions[0].actionIntent);
    }

    @Test
    public void keyboardWithAnExternalDisplayLaunchesTheDesktop() {
        // A second display alone is not enough; the keyboard must also be shown before the desktop
        // opens.
        ShadowDisplayManager.addDisplay("w1920dp-h1080dp");
        launcher.settle(Duration.ZERO);
        // The user logs out with Home; the service stays to watch for the keyboard.
        new Keyboard().press(KeyEvent.KEYCODE_HOME);
        launcher.settle(Duration.ofSeconds(1));
        assertTrue(desktop.isDestroyed());
        EventsDetectionService service = launcher.host.get(EventsDetectionService.class);

        // Turning the phone without a keyboard changes the configuration too.
        service.onConfigurationChanged(keyboard(Configuration.KEYBOARD_NOKEYS, Configuration.HARDKEYBOARDHIDDEN_YES));
        // settle returns the activity in front, so null means the app started no activity of its
        // own after the change.
        assertNull(launcher.settle(Duration.ofSeconds(1)));

        service.onConfigurationChanged(keyboard(Configuration.KEYBOARD_QWERTY, Configuration.HARDKEYBOARDHIDDEN_NO));
        // Once a QWERTY keyboard is shown, the service brings the desktop back to the front within
        // a second.
        assertEquals(ZalnovelDesktop.class, launcher.settle(Duration.ofSeconds(1)).getClass());
    }

    @Test
    public void anotherHomeScreenInFrontLogsOut() throws InterruptedException {
        ComponentName otherHome = OtherApps.installLauncher("com.other.launcher");
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        // With a mail app as the top task, leaving the app must not stop the service.
        shadowOf(launcher.app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        launcher.leave();
        // Gives work on background threads a second of real time before the service is checked.
        Thread.sleep(1000);
        launcher.settle(Duration.ZERO);
        assertNotNull(launcher.host.get(EventsDetectionService.class));

        launcher.comeBack();
        // The task object passed to setTasks now names the other launcher's activity as top.
        top.topActivity = otherHome;
        launcher.leave();
        // Waits up to Launcher.WAIT for the service to stop.
        launcher.await(() -> launcher.host.get(EventsDetectionService.class) == null);
        assertTrue(desktop.isDestroyed());
    }

    private void assertActivity(Class<?> activity, PendingIntent pendingIntent) {
        // The saved intent must name the expected activity class.
        assertEquals(activity.getName(), shadowOf(pendingIntent).getSavedIntent().getComponent().getClassName());
        // Apps targeting Android 12 and later must say whether a PendingIntent may be changed.
        assertTrue((shadowOf(pendingIntent).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
    }

    private Configuration keyboard(int keyboard, int hardKeyboardHidden) {
        // Copies the current configuration so that only the two keyboard fields differ from it.
        Configuration config = new Configuration(launcher.app.getResources().getConfiguration());
        config.keyboard = keyboard;
        config.hardKeyboardHidden = hardKeyboardHidden;
        return config;
    }
}
