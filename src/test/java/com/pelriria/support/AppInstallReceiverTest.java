/*
 * Drives package broadcasts for the app pack and checks what the desktop grid and the dock show.
 * Without the pack, the grid lists nine built-in entries, including one to get the pack, and the
 * dock is empty. Installing the pack adds its apps and two dock entries and drops the get-pack
 * entry, and a full removal restores the first state. A replacing install only refreshes the app
 * list that shortcuts use, leaving the desktop grid unchanged. desktopLabels and dockSize read the
 * state, and shown looks for a SHOW intent to a given class.
 */
package com.pelriria.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.testing.Keyboard;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.OtherApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AppInstallReceiverTest {

    private static final String BROWSER = "com.zalnovel.apps.browser.Browser";
    private static final String FILE_EXPLORER = "com.zalnovel.apps.explorer.FileExplorer";

    private final Launcher launcher = new Launcher();
    private Activity desktop;

    @Test
    public void installingAndRemovingTheAppPackChangesTheDesktopAndDock() {
        desktop = launcher.launchToDesktop();
        // The list is in grid order, since desktopLabels walks the grid's children from first to
        // last.
        assertEquals(Arrays.asList("Browser", "File Explorer", "Get Zalnovel apps", "MineSweeper", "Music Player",
                "Photo", "Task Manager", "Text Viewer", "Video Player"), desktopLabels());
        assertEquals(0, dockSize());
        OtherApps.installAppPack(BROWSER, FILE_EXPLORER);
        // false for the replacing flag makes this a fresh install, which the factory maps to ADD.
        OtherApps.broadcastPackage(Intent.ACTION_PACKAGE_ADDED, OtherApps.APP_PACK, false);
        // The pack's apps join the app's own (a second browser) and the entry to get the pack goes.
        launcher.await(() -> desktopLabels().contains("FileExplorer") && dockSize() == 2
                && Collections.frequency(desktopLabels(), "Browser") == 2 && !desktopLabels().contains("Get Zalnovel apps"));

        OtherApps.uninstall(OtherApps.APP_PACK);
        // FULLY_REMOVED maps to REMOVE, which reverses every change the install made.
        OtherApps.broadcastPackage(Intent.ACTION_PACKAGE_FULLY_REMOVED, OtherApps.APP_PACK, false);
        launcher.await(() -> desktopLabels().contains("Get Zalnovel apps") && dockSize() == 0
                && Collections.frequency(desktopLabels(), "Browser") == 1 && !desktopLabels().contains("FileExplorer"));
    }

    @Test
    public void anUpdateOfTheAppPackRefreshesTheAppList() {
        OtherApps.installAppPack(BROWSER);
        desktop = launcher.launchToDesktop();
        Keyboard keyboard = new Keyboard();
        keyboard.press(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_F);
        launcher.settle(Duration.ofSeconds(1));
        // With only the browser in the pack, Meta+F sends no SHOW to the file explorer.
        assertFalse(shown(FILE_EXPLORER));

        // The update brings a file explorer; the app finds it, and the desktop stays as it was.
        OtherApps.installAppPack(BROWSER, FILE_EXPLORER);
        // true marks a replacement, which maps to REPLACE: the app list is refreshed and the grid
        // is not rebuilt.
        OtherApps.broadcastPackage(Intent.ACTION_PACKAGE_ADDED, OtherApps.APP_PACK, true);
        launcher.await(() -> {
            // The key press is repeated on each check because the list refresh happens later; each
            // attempt settles with zero time so the SHOW can be recorded.
            keyboard.press(KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_F);
            launcher.settle(Duration.ZERO);
            return shown(FILE_EXPLORER);
        });
        assertFalse(desktopLabels().contains("FileExplorer"));
    }

    private boolean shown(String serviceClass) {
        // Searches every recorded intent, not only the newest, for a SHOW to that class.
        for (Intent intent : launcher.host.unhandled()) {
            if ("SHOW".equals(intent.getAction()) && serviceClass.equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private List<String> desktopLabels() {
        List<String> labels = new ArrayList<>();
        RecyclerView grid = desktop.findViewById(R.id.zalnovel_desktop_application_list_layout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.drawer_app_label);
            // Only visible, non-empty labels count, so grid cells without a shown name are
            // skipped.
            if (label != null && label.getVisibility() == View.VISIBLE && label.getText().length() > 0) {
                labels.add(label.getText().toString());
            }
        }
        return labels;
    }

    private int dockSize() {
        RecyclerView dock = launcher.host.get(TaskBar.class).getWindow(0).findViewById(R.id.rvPinnedApps);
        // Counts the adapter's items rather than laid-out children, so every dock entry counts;
        // the dock is window 0 of the task bar.
        return dock.getAdapter().getItemCount();
    }
}
