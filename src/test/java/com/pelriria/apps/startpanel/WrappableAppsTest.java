/*
 * Checks how the start panel marks installed apps against the server's app list. A listed package
 * shows its convert control; an unlisted app keeps it gone, and so does every app when the server
 * has no list. openStartPanel installs Notes and Clock, goes to the desktop and clicks the start
 * button, and row searches every window's app list for a bound row by its label.
 */
package com.pelriria.apps.startpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.Server;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The start panel marks the installed apps that the wrapper server lists, with the convert control. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WrappableAppsTest {

    @Rule
    public final Server server = new Server();

    private final Launcher launcher = new Launcher();

    @Test
    public void theStartPanelMarksTheAppsThatTheServerListsAsWrappable() throws Exception {
        // Only com.example.notes is listed, so Clock serves as the unlisted case.
        server.put("apps.json", "[{\"id\": 1, \"version\": \"2.0\", \"package\": \"com.example.notes\","
                + " \"name\": \"Notes\", \"apk_url\": \"apks/com.example.notes.apk\"}]");

        openStartPanel();

        // The list arrives asynchronously, so the test waits for the control to show before it
        // checks Clock.
        launcher.await(() -> row("Notes").findViewById(R.id.ivConvert).isShown());
        assertEquals(View.GONE, row("Clock").findViewById(R.id.ivConvert).getVisibility());
    }

    @Test
    public void withoutTheServersListThePanelStillListsEveryAppUnmarked() throws Exception {
        // No list is put on the server, so the panel's request for it fails.
        openStartPanel();

        // Waits until the server's answered log holds apps, then gives the app half a second to
        // handle the answer before it checks that both controls stay gone.
        launcher.await(() -> server.answered().contains("apps"));
        launcher.settle(Duration.ofMillis(500));
        assertEquals(View.GONE, row("Notes").findViewById(R.id.ivConvert).getVisibility());
        assertEquals(View.GONE, row("Clock").findViewById(R.id.ivConvert).getVisibility());
    }

    /** The desktop with the apps Notes and Clock installed; the task bar's start button opens the panel. */
    private void openStartPanel() {
        launcher.installApp("com.example.notes", "Notes");
        launcher.installApp("com.example.clock", "Clock");
        launcher.launchToDesktop();
        launcher.host.get(TaskBar.class).getWindow(0).findViewById(R.id.ivStartPanel).performClick();
        // Waits until both rows are bound, so row never returns null in the tests.
        launcher.await(() -> row("Notes") != null && row("Clock") != null);
    }

    /**
     * Returns the first bound row, across all windows, whose label matches, or null when there is
     * none.
     */
    private View row(String label) {
        for (View window : launcher.windows()) {
            RecyclerView list = window.findViewById(R.id.rv_app_list);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (label.contentEquals(((TextView) row.findViewById(R.id.tvAppName)).getText())) {
                    return row;
                }
            }
        }
        return null;
    }
}
