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
        ZalnovelDesktop desktop = launcher.launchToDesktop();

        // Seeded with the app's windowed apps in name order; other installed apps are not.
        assertEquals("Browser", Home.label(desktop, 0));
        assertEquals("Get Zalnovel apps", Home.label(desktop, Home.GET_APPS));
        assertEquals("Task Manager", Home.label(desktop, Home.TASK_MANAGER));
        assertEquals("Video Player", Home.label(desktop, Home.FREE - 1));
        assertEquals("", Home.label(desktop, Home.FREE));

        // Task Manager is moved to an empty slot (a swap with an empty slot).
        float[] from = Home.center(desktop, Home.TASK_MANAGER);
        float[] to = Home.center(desktop, Home.FREE + 2);
        Home.press(desktop, Home.TASK_MANAGER);
        View window = Home.window(desktop);
        new Drag().start(from[0], from[1], window).move(window, to[0], to[1]).drop(window, to[0], to[1]).end();
        launcher.await(() -> "Task Manager".equals(Home.label(desktop, Home.FREE + 2)));

        launcher.restart();
        launcher.launch();
        ZalnovelDesktop again = launcher.desktop();
        assertEquals("Get Zalnovel apps", Home.label(again, Home.GET_APPS));
        assertEquals("", Home.label(again, Home.TASK_MANAGER));
        assertEquals("Task Manager", Home.label(again, Home.FREE + 2));
    }
}
