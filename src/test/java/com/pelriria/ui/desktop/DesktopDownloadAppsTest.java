/*
 * Tests the desktop's "Get Zalnovel apps" shortcut. Tapping it makes its windowed app ask the
 * desktop for a dialog, and openDialog checks the dialog's text. Pressing Yes then either starts a
 * market VIEW intent for the app pack aimed at the Play Store package, or, when that package is
 * not installed, starts nothing and shows a message dialog instead.
 */
package com.pelriria.ui.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.zalnovel.apkwrap.SIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The desktop's "Get Zalnovel apps" shortcut: its dialog, and Yes opening the store's page of the app pack. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DesktopDownloadAppsTest {

    /**
     * JUnit creates a fresh instance for each test method, so each test gets its own Launcher.
     */
    private final Launcher launcher = new Launcher();

    @Test
    public void yesOpensTheAppPackInThePlayStore() {
        // Installing the package named com.android.vending is what makes the store count as
        // present.
        launcher.installApp("com.android.vending", "Play Store");
        AlertDialog dialog = openDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        launcher.settle(Duration.ZERO);

        // The store intent must be the latest activity started outside the app.
        Intent store = launcher.otherActivities().get(launcher.otherActivities().size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The id in the URI is the same package as OtherApps.APP_PACK.
        assertEquals("market://details?id=com.zalnovel.apps", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void withoutThePlayStoreYesSaysSo() {
        launcher.installApp("com.example.notes", "Notes");
        AlertDialog dialog = openDialog();
        // The count is taken after the dialog opens, so only activities started by Yes are
        // compared.
        int before = launcher.otherActivities().size();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        launcher.settle(Duration.ZERO);

        assertEquals(before, launcher.otherActivities().size());
        // getLatestDialog now returns the message, which was opened after the confirmation dialog.
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        // The message body sits in the dialog_body view of the SIO layout, not in android's
        // message view.
        assertEquals(launcher.app.getString(R.string.google_play_store_not_installed),
                ((TextView) message.findViewById(SIO.id.dialog_body)).getText().toString());
    }

    /** Taps the shortcut: its windowed app asks the desktop for the dialog. */
    private AlertDialog openDialog() {
        ZalnovelDesktop desktop = launcher.launchToDesktop();
        assertEquals("Get Zalnovel apps", Home.label(desktop, Home.GET_APPS));
        Home.cell(desktop, Home.GET_APPS).performClick();
        // One second lets the windowed app start and send its request to the desktop.
        launcher.settle(Duration.ofSeconds(1));

        // The cast fails if the latest dialog is not the support AlertDialog, for example when
        // some other dialog opened last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(launcher.app.getString(R.string.download_zalnovel_apps_desc),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }
}
