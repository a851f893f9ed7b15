package com.pelriria.ui.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelriria.testing.Drag;
import com.pelriria.testing.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The desktop's shortcut slots: seeded on the first run, kept in the app's store across a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DesktopShortcutsTest {

    @Test
    public void theFirstRunSeedsTheWindowedAppsAndTheSlotsOutliveARestart() throws Exception {
        Launcher launcher = new Launcher();
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = Home.start(launcher);

        // Seeded with the app's windowed apps in name order; other installed apps are not.
        assertEquals("Get Zalnovel apps", Home.label(desktop, 0));
        assertEquals("Task Manager", Home.label(desktop, 1));
        assertEquals("", Home.label(desktop, 2));

        // Task Manager is moved to the empty slot 5 (a swap with an empty slot).
        float[] from = Home.center(desktop, 1);
        float[] to = Home.center(desktop, 5);
        Home.press(desktop, 1);
        View window = Home.window(desktop);
        new Drag().start(from[0], from[1], window).move(window, to[0], to[1]).drop(window, to[0], to[1]).end();
        assertTrue(launcher.settleUntil(() -> "Task Manager".equals(Home.label(desktop, 5)), Duration.ofSeconds(5)));

        launcher.restart();
        ZalnovelDesktop again = Home.open(launcher);
        assertEquals("Get Zalnovel apps", Home.label(again, 0));
        assertEquals("", Home.label(again, 1));
        assertEquals("Task Manager", Home.label(again, 5));
    }
}
