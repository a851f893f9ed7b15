package com.pelriria.support.eventsdetection;

import android.app.Activity;

import com.pelriria.support.SystemSettingManager;
import com.pelriria.testing.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class EventsDetectionTest {

    @Test
    public void explore() {
        Launcher launcher = new Launcher();
        new SystemSettingManager(launcher.app, launcher.app.getSharedPreferences("option", 0)).markNotFirstLaunch();
        launcher.grantPermissions();
        Activity a = launcher.launch();
        launcher.settle(Duration.ofSeconds(2));
        System.out.println("front " + a + " eds " + launcher.host.get(EventsDetectionService.class));
    }
}
