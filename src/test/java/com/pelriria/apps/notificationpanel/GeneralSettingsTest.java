/*
 * Drives the general settings screen through one session, first denying the system's permission to
 * write settings through the app-ops shadow so that ticking the dim box leads to the system's
 * write-settings screen, then allowing it before the panel is reopened. The chosen values are
 * saved with OK and checked in the preferences read back through SystemSettingManager, in a toast,
 * in the display density and in the brightness settings. openSettings only works after
 * startAtDesktop, since it opens the panel from the task bar.
 */
package com.pelriria.apps.notificationpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelriria.os.R;
import com.pelriria.support.SystemSettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * General settings, opened from the quick settings: UI scale, dimming the phone's screen (which
 * asks for the modify-system-settings permission when it is missing) and power needed to
 * auto-launch; OK saves and applies them, Back returns to the panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GeneralSettingsTest {

    @Test
    public void asksForTheWriteSettingsPermissionThenSavesAndAppliesTheSettings() {
        PanelSession session = new PanelSession().startAtDesktop();
        // Denied first, so the first tick of the dim box takes the permission path.
        allowWriteSettings(session, false);
        // Brightness 200 in automatic mode is the starting state; once dimming is saved the test
        // expects a lower brightness in manual mode.
        Settings.System.putInt(session.launcher.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(session.launcher.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // The density before any scaling, the base of the 1.3 factor below and the value the
        // normal scale must restore.
        float density = session.launcher.app.getResources().getDisplayMetrics().density;

        View panel = openSettings(session);
        Spinner scale = panel.findViewById(R.id.sScale);
        CheckBox dim = panel.findViewById(R.id.cbDimDisplay);
        CheckBox power = panel.findViewById(R.id.cbRequiredPower);
        // Defaults expected on a fresh start: NORMAL scale, no dimming, power required for
        // auto-launch.
        assertEquals("NORMAL", scale.getSelectedItem());
        assertFalse(dim.isChecked());
        assertTrue(power.isChecked());

        // Without the permission the box stays off and a dialog leads to the system's screen,
        // which hides the panel; the user allows it there and comes back to the settings.
        dim.performClick();
        session.launcher.settle(Duration.ZERO);
        // The box stays unticked even though it was clicked, since the permission is missing.
        assertFalse(dim.isChecked());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Permission needed", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        ask.findViewById(R.id.dialog_btn_ok).performClick();
        session.launcher.settle(Duration.ZERO);
        List<Intent> others = session.launcher.otherActivities();
        // The last activity the launcher saw started must be the system's write-settings screen.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, others.get(others.size() - 1).getAction());
        assertNull(session.panel());
        allowWriteSettings(session, true);
        // Granted while away, so the settings see it allowed when the app comes back.
        session.launcher.comeBack();

        panel = openSettings(session);
        scale = panel.findViewById(R.id.sScale);
        dim = panel.findViewById(R.id.cbDimDisplay);
        power = panel.findViewById(R.id.cbRequiredPower);
        // The reopened settings start unticked, so the earlier denied click stored nothing.
        assertFalse(dim.isChecked());
        dim.performClick();
        assertTrue(dim.isChecked());
        // Index 1 of the scale spinner, which the test expects to store a factor of 1.3.
        scale.setSelection(1);
        power.performClick();
        panel.findViewById(R.id.btOk).performClick();
        session.launcher.settle(Duration.ofSeconds(1));

        // Reads the stored values from the "option" preferences that OK wrote.
        SystemSettingManager settings = new SystemSettingManager(session.launcher.app,
                session.launcher.app.getSharedPreferences("option", 0));
        assertEquals(1.3f, settings.getScalingFactor(), 0f);
        assertTrue(settings.isDimEnabled());
        assertFalse(settings.isPowerRequiredForAutoLaunch());
        assertEquals(session.launcher.app.getString(R.string.setting_ui_scale_restart_warning),
                ShadowToast.getTextOfLatestToast());
        // With a factor of 1.3 the density becomes the start density times 1.3; at mdpi that is
        // 1.0 times 1.3, so 1.3, and the 0.001 tolerance absorbs float rounding.
        assertEquals(density * 1.3f, session.launcher.app.getResources().getDisplayMetrics().density, 0.001f);
        // Only a drop below the starting 200 is required, not an exact brightness.
        assertTrue(Settings.System.getInt(session.launcher.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1) < 200);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(
                session.launcher.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // Back hides the settings view and shows the notification list again.
        panel.findViewById(R.id.btBack).performClick();
        session.launcher.settle(Duration.ofSeconds(1));
        assertFalse(scale.isShown());
        assertTrue(panel.findViewById(R.id.rvNotifications).isShown());

        // Back to the normal scale, the screen's own density returns.
        panel.findViewById(R.id.ivSetting).performClick();
        session.launcher.settle(Duration.ofSeconds(1));
        scale.setSelection(0);
        panel.findViewById(R.id.btOk).performClick();
        session.launcher.settle(Duration.ofSeconds(1));
        // Compared with the density read before any change, so a factor still applied would fail
        // here.
        assertEquals(density, session.launcher.app.getResources().getDisplayMetrics().density, 0.001f);
    }

    /** Opens the panel and its general settings; returns the panel. */
    private static View openSettings(PanelSession session) {
        // The caller gets a panel already switched to the settings view, as the sScale check
        // confirms.
        View panel = session.openPanel();
        panel.findViewById(R.id.ivSetting).performClick();
        session.launcher.settle(Duration.ofSeconds(1));
        assertTrue(panel.findViewById(R.id.sScale).isShown());
        return panel;
    }

    private static void allowWriteSettings(PanelSession session, boolean allowed) {
        // Sets the mode for this app's own uid and package; MODE_ERRORED denies the operation and
        // MODE_ALLOWED grants it.
        shadowOf(session.launcher.app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), session.launcher.app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }
}
