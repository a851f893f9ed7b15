/*
 * Checks what the app does when an external display comes and goes, using Robolectric's display
 * manager shadow to add and remove a 1920x1080 display on a 1280x720 landscape screen. Each test
 * drives one Launcher, treats the activity that settle returns as the one in front, and reads the
 * brightness settings back through the two helpers at the end. The setup seeds a brightness that
 * the tests can tell apart from what the app writes. The three cases differ by onboarding state,
 * by how the desktop was opened, and by whether writing settings is allowed.
 */
package com.pelriria.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.os.Process;
import android.provider.Settings;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.support.eventsdetection.EventsDetectionService;
import com.pelriria.testing.Launcher;
import com.pelriria.ui.desktop.ZalnovelDesktop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DisplayControllerTest {

    private static final String EXTERNAL_DISPLAY = "w1920dp-h1080dp";

    private final Launcher launcher = new Launcher();

    /**
     * Level 180 in automatic mode is seeded so that dimming shows up as manual 0 and a restore
     * shows these values again.
     */
    @Before
    public void theUsersBrightness() {
        Settings.System.putInt(launcher.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
        Settings.System.putInt(launcher.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    @Test
    public void displayDimsThePhoneAndOpensTheDesktopItsRemovalRestoresAndShutsDown() {
        // Marking the first launch done is the step the onboarding test leaves out, and it decides
        // whether a new display opens the desktop.
        new SystemSettingManager(launcher.app, launcher.app.getSharedPreferences("option", 0)).markNotFirstLaunch();
        launcher.grantPermissions();

        int display = ShadowDisplayManager.addDisplay(EXTERNAL_DISPLAY);
        Activity desktop = launcher.settle(Duration.ofSeconds(2));
        assertEquals(ZalnovelDesktop.class, desktop.getClass());
        assertNotNull(launcher.host.get(EventsDetectionService.class));
        assertTrue(launcher.windows().contains(launcher.host.get(TaskBar.class).getWindow(0)));
        assertEquals(0, brightness());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, brightnessMode());

        // Removal undoes the dimming to the seeded 180 and automatic mode, and tears down both the
        // desktop and the task bar.
        ShadowDisplayManager.removeDisplay(display);
        launcher.settle(Duration.ofSeconds(1));
        assertEquals(180, brightness());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, brightnessMode());
        assertTrue(desktop.isDestroyed());
        assertNull(launcher.host.get(TaskBar.class));
    }

    @Test
    public void desktopOpenedByHandStaysAndBrightnessNeedsThePermission() {
        Activity desktop = launcher.launchToDesktop();
        // With the write-settings app op set to errored, the brightness change is denied, so the
        // seeded 180 stays while the display is attached.
        shadowOf(launcher.app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), launcher.app.getPackageName(), AppOpsManager.MODE_ERRORED);

        int display = ShadowDisplayManager.addDisplay(EXTERNAL_DISPLAY);
        assertSame(desktop, launcher.settle(Duration.ofSeconds(1)));
        assertEquals(180, brightness());

        // A desktop the user opened stays running after the display goes, unlike the one the
        // display opened.
        ShadowDisplayManager.removeDisplay(display);
        launcher.settle(Duration.ofSeconds(1));
        assertFalse(desktop.isFinishing());
        assertNotNull(launcher.host.get(TaskBar.class));
        assertEquals(180, brightness());
    }

    @Test
    public void beforeOnboardingADisplayOpensNothing() {
        launcher.grantPermissions();
        ShadowDisplayManager.addDisplay(EXTERNAL_DISPLAY);
        assertNull(launcher.settle(Duration.ofSeconds(1)));
        assertTrue(launcher.otherActivities().isEmpty());
        assertNull(launcher.host.get(EventsDetectionService.class));
    }

    /**
     * The -1 default marks a setting that was never written, so it can't be mistaken for the
     * dimmed value 0.
     */
    private int brightness() {
        return Settings.System.getInt(launcher.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private int brightnessMode() {
        return Settings.System.getInt(launcher.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1);
    }
}
