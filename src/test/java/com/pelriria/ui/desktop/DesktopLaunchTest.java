package com.pelriria.ui.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.controls.topbar.ZalnovelDesktopTopBar;
import com.pelriria.os.R;
import com.pelriria.testing.Drag;
import com.pelriria.testing.Launcher;
import com.zalnovel.framework.ui.PelririaFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** Tapping a desktop shortcut launches its app: a windowed app in its window, an Android app by its launch intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DesktopLaunchTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void tappingAWindowedAppOpensItsWindow() {
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = Home.start(launcher);

        Home.cell(desktop, 1).performClick();
        launcher.settle(Duration.ofSeconds(1));

        View window = windowOf(launcher.host.get(TaskManager.class));
        assertTrue(launcher.windows().contains(window));
        assertTrue(window.isShown());
    }

    @Test
    public void anAndroidAppDraggedFromTheStartPanelLandsUnderTheDropPointAndATapStartsIt() {
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = Home.start(launcher);
        launcher.host.get(TaskBar.class).getWindow(0).findViewById(R.id.ivStartPanel).performClick();
        launcher.settle(Duration.ofSeconds(1));
        View panel = windowOf(launcher.host.get(StartPanel.class));

        // A long press on Notes in the start panel's list starts the drag; it is let go over slot 3.
        View row = rowOf(textIn(panel, "Notes"));
        int[] at = new int[2];
        row.getLocationInWindow(at);
        row.performLongClick();
        float[] slot = Home.center(desktop, 3);
        new Drag().start(at[0] + 10, at[1] + 10, new ArrayList<>(launcher.windows()))
                .move(panel, slot[0], slot[1]).drop(panel, slot[0], slot[1]).end();

        assertTrue(launcher.settleUntil(() -> "Notes".equals(Home.label(desktop, 3)), Duration.ofSeconds(5)));
        assertEquals("", Home.label(desktop, 2));

        Home.cell(desktop, 3).performClick();
        launcher.settle(Duration.ofSeconds(1));

        Intent started = launcher.otherActivities().get(launcher.otherActivities().size() - 1);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A full-screen app gets the top bar.
        assertNotNull(launcher.host.get(ZalnovelDesktopTopBar.class));
    }

    private static View windowOf(PelririaFramework service) {
        return service.getWindow(service.getExistingIds().iterator().next());
    }

    private static TextView textIn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
