/*
 * Tests how the launcher reacts to phone call state broadcasts: going off-hook removes open
 * windows from the screen, and returning to idle brings them back. The second test installs the
 * app pack first, waits until the browser app is known, and then checks that an open window is
 * still hidden by a call. openTaskManager starts at the desktop and opens one task manager window
 * with a shortcut. call sets the shadow telephony state, sends the matching broadcast and then
 * settles.
 */
package com.pelriria.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.pelriria.ZalnovelApplication;
import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.testing.Keyboard;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.OtherApps;
import com.pelriria.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PhoneCallReceiverTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void windowsHideDuringACallAndComeBackAfterIt() {
        View window = openTaskManager();

        call(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
        // One second of settling after the call is enough for the window to be gone.
        assertFalse(launcher.windows().contains(window));

        call(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        // The return is awaited rather than asserted right away.
        launcher.await(() -> launcher.windows().contains(window));
    }

    @Test
    public void windowsOpenWhenTheAppPackIsInstalledHideDuringACall() {
        View window = openTaskManager();
        OtherApps.installAppPack("com.zalnovel.apps.browser.Browser");
        OtherApps.broadcastPackage(Intent.ACTION_PACKAGE_ADDED, OtherApps.APP_PACK, false);
        // Waits until the repository knows the browser, so the pack install has been fully
        // processed before the call begins.
        launcher.await(() -> ZalnovelApplication.getComponent(launcher.app).getAppInfoRepo()
                .getApp(Constants.zalnovelBrowserAppId()) != null);

        call(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse(launcher.windows().contains(window));
    }

    /** Starts at the desktop and opens the Task Manager with Meta+Shift+T; returns its window. */
    private View openTaskManager() {
        launcher.launchToDesktop();
        new Keyboard().press(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_T);
        launcher.settle(Duration.ofSeconds(1));
        TaskManager taskManager = launcher.host.get(TaskManager.class);
        // Takes the first window id; the shortcut opens a single window.
        View window = taskManager.getWindow(taskManager.getExistingIds().iterator().next());
        assertTrue(launcher.windows().contains(window));
        return window;
    }

    /** The phone's call state changes and the system says so by broadcast. */
    private void call(int state, String extraState) {
        TelephonyManager telephony = launcher.app.getSystemService(TelephonyManager.class);
        // The state is set both in the shadow TelephonyManager and in the broadcast extra, so both
        // sources agree.
        shadowOf(telephony).setCallState(state);
        launcher.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState));
        launcher.settle(Duration.ofSeconds(1));
    }
}
