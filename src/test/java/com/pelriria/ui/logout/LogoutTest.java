/*
 * Checks the two ways of leaving the desktop, under Robolectric on a landscape 1280x720 screen.
 * The @Before step registers ZalnovelDesktop as the preferred home activity, opens the desktop and
 * starts the task manager from its icon, so each test begins with a task bar, an app window and
 * isDefaultHome true. The shutdown test sends the first action of the events detection service's
 * foreground notification and expects windows, services and the keyboard receiver gone, the home
 * preference cleared, a toast and a suspend broadcast. The logout test clicks Logout in the
 * notification panel and expects the desktop and task bar gone while that service stays.
 */
package com.pelriria.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.pelriria.apps.notificationpanel.NotificationPanel;
import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.support.eventsdetection.EventsDetectionService;
import com.pelriria.testing.Launcher;
import com.pelriria.ui.desktop.ZalnovelDesktop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LogoutTest {

    private final Launcher launcher = new Launcher();
    private Activity desktop;
    /**
     * The task bar's first window, kept because once TaskBar stops the host returns null and the
     * view can no longer be reached through it.
     */
    private View taskBar;

    /** The desktop is the default home screen and runs the task manager in a window. */
    @Before
    public void desktopWithAnAppWindow() {
        // A MAIN plus HOME plus DEFAULT filter, the shape of a home intent, so
        // addPreferredActivity makes the desktop the default home; both tests assert that leaving
        // removes this preference.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName self = new ComponentName(launcher.app, ZalnovelDesktop.class);
        launcher.app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {self}, self);
        desktop = launcher.launchToDesktop();
        taskBar = launcher.host.get(TaskBar.class).getWindow(0);
        // desktopIcon climbs from the label to its grid cell, so the click lands on the cell
        // itself; the assert below fails the setup if no TaskManager was started.
        desktopIcon("Task Manager").performClick();
        launcher.settle(Duration.ofSeconds(1));
        assertNotNull(launcher.host.get(TaskManager.class));
        // Both tests expect isDefaultHome to turn false, which only proves something if it is true
        // before they start.
        assertTrue(isDefaultHome());
    }

    @Test
    public void shutDownFromTheNotificationClosesEverything() throws Exception {
        // The app's icon is tapped again while it runs, which starts the service once more.
        launcher.launch();
        Notification notification = shadowOf(launcher.host.get(EventsDetectionService.class)).getLastForegroundNotification();
        // The first action of that notification is the shutdown; sending its PendingIntent is what
        // a tap on the action does.
        notification.actions[0].actionIntent.send();
        launcher.settle(Duration.ofSeconds(1));

        assertTrue(desktop.isDestroyed());
        assertTrue(launcher.windows().isEmpty());
        assertNull(launcher.host.get(TaskManager.class));
        assertNull(launcher.host.get(TaskBar.class));
        assertNull(launcher.host.get(EventsDetectionService.class));
        // Nothing watches for a keyboard any more, so none can bring the desktop back.
        assertTrue(shadowOf(launcher.app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)).isEmpty());
        assertFalse(isDefaultHome());
        assertEquals(launcher.app.getString(R.string.shutting_down_zalnovel_desktop), ShadowToast.getTextOfLatestToast());
        // Only action strings are compared, so extras on the suspend broadcast go unchecked.
        assertTrue(sentBroadcasts().contains("com.zalnovel.os.suspend"));
    }

    @Test
    public void logoutFromTheSettingsPanelLeavesTheDesktopButKeepsWatching() {
        // The panel's window is found by taking the first id the panel reports.
        taskBar.findViewById(R.id.ivNotification).performClick();
        launcher.settle(Duration.ofSeconds(1));
        NotificationPanel panel = launcher.host.get(NotificationPanel.class);
        View logout = panel.getWindow(panel.getExistingIds().iterator().next()).findViewById(R.id.tvLogout);
        logout.performClick();
        launcher.settle(Duration.ofSeconds(1));

        assertTrue(desktop.isDestroyed());
        assertFalse(launcher.windows().contains(taskBar));
        assertNull(launcher.host.get(TaskBar.class));
        assertNull(launcher.host.get(NotificationPanel.class));
        assertFalse(isDefaultHome());
        // Unlike shutdown, logout keeps the events detection service running.
        assertNotNull(launcher.host.get(EventsDetectionService.class));
    }

    /**
     * getPreferredActivities fills the two lists with every preferred filter and its component;
     * the null package name asks for all packages, so the desktop is found whichever filter it was
     * registered under.
     */
    private boolean isDefaultHome() {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> preferred = new ArrayList<>();
        launcher.app.getPackageManager().getPreferredActivities(filters, preferred, null);
        return preferred.contains(new ComponentName(launcher.app, ZalnovelDesktop.class));
    }

    /**
     * Takes the first view whose text contains the label and climbs parents until the next parent
     * is the desktop grid, returning that grid cell; found.get(0) throws if nothing matches.
     */
    private View desktopIcon(String label) {
        ArrayList<View> found = new ArrayList<>();
        desktop.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (((View) view.getParent()).getId() != R.id.zalnovel_desktop_application_list_layout) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Collects the action of every broadcast the application has sent so far, in send order.
     */
    private List<String> sentBroadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(launcher.app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
