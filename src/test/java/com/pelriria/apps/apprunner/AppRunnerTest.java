package com.pelriria.apps.apprunner;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelriria.testing.Launcher;
import com.zalnovel.framework.ui.PelririaFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AppRunnerTest {

    @Test
    public void runnerBringsTheStoredAppToTheFront() {
        Launcher l = new Launcher();
        l.installApp("com.example.notes", "Notes");
        l.launchToDesktop();

        // What a minimized full-screen app's task bar icon does (the old task bar's icon view).
        l.app.getSharedPreferences("option", 0).edit().putString("app", "com.example.notes").commit();
        PelririaFramework.show(l.app, AppRunner.class, 1234);
        l.settle(Duration.ofSeconds(1));

        Intent started = l.otherActivities().get(l.otherActivities().size() - 1);
        assertEquals(new android.content.ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT, started.getFlags());
        // Its own close runs while the body is being set up, before the framework has the window:
        // the empty runner window stays (reported, not mended here).
    }
}
