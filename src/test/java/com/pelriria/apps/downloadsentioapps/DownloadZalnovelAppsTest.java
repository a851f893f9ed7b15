/*
 * Starts the desktop, opens the start panel and clicks the entry labelled with the download
 * string, then checks the AlertDialog that follows. Its message must be the description string,
 * the start panel must have closed, and the dialog's negative button dismisses it.
 */
package com.pelriria.apps.downloadsentioapps;

import static com.pelriria.apps.Desktop.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelriria.apps.Desktop;
import com.pelriria.os.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The "Get Zalnovel apps" entry of the app list: launching it from the start panel shows the
 * desktop's download dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DownloadZalnovelAppsTest {

    private Desktop desktop;

    @Before
    public void startApp() {
        // A fresh desktop is started before each test.
        desktop = new Desktop().start();
    }

    @Test
    public void launchFromTheStartPanelShowsTheDesktopsDownloadDialog() {
        // The label is read from the app's resources, so the row is found by the same text the
        // list shows.
        String entry = desktop.launcher.app.getString(R.string.download_zalnovel_apps_label);
        row(desktop.openStartPanel().findViewById(R.id.rv_app_list), entry).performClick();
        desktop.launcher.settle(Duration.ZERO);

        // ShadowAlertDialog gives the most recently shown dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(desktop.launcher.app.getString(R.string.download_zalnovel_apps_desc),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The start panel has closed by the time the dialog shows.
        assertNull(desktop.startPanel());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        desktop.launcher.settle(Duration.ZERO);
        assertFalse(dialog.isShowing());
    }
}
