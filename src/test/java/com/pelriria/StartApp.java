package com.pelriria;

import android.app.Activity;
import android.view.View;

import com.pelriria.os.R;
import com.pelriria.standin.ZalnovelServerStandIn;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the app as Android does on a
 * 1280x720 screen, first as a new user (onboarding), then again once onboarding is done (the
 * desktop and its task bar), and writes a PNG of each window on screen to target/screens/ and
 * prints what each shows. The server stand-in answers for the app's own server meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Launcher launcher = new Launcher();
        // The app's own server, played by the stand-in on the app's base URLs, with the data folder
        // given as -Dstandin.data=<folder>, or else the sample data in src/test/resources/standin.
        String data = System.getProperty("standin.data");
        File folder = data != null ? new File(data) : new File(StartApp.class.getResource("/standin").toURI());
        try (ZalnovelServerStandIn server = ZalnovelServerStandIn.start(folder,
                launcher.app.getString(R.string.zalnovel_server_url), launcher.app.getString(R.string.zalnovel_wrapper_url))) {
            start(launcher, server);
        }
    }

    private static void start(Launcher launcher, ZalnovelServerStandIn server) throws Exception {
        Activity onboarding = launcher.launch();
        launcher.settle(Duration.ofSeconds(5));
        show("1-first-launch", launcher);

        // What the onboarding's Start leaves behind: first launch done, permissions granted.
        new SystemSettingManager(launcher.app, launcher.app.getSharedPreferences("option", 0)).markNotFirstLaunch();
        launcher.grantPermissions();
        onboarding.finish();
        launcher.settle(Duration.ZERO);

        launcher.launch();
        launcher.settle(Duration.ofSeconds(5));
        // The desktop's version checks are answered on other threads, in real time.
        launcher.settleUntil(() -> server.answered().size() >= 2, Duration.ofSeconds(10));
        launcher.settle(Duration.ofSeconds(1));
        show("2-later-launch", launcher);
    }

    private static void show(String step, Launcher launcher) throws Exception {
        List<View> windows = launcher.windows();
        System.out.println("== " + step + ": " + windows.size() + " window(s)");
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            File png = new File("target/screens/" + step + "-" + i + ".png");
            Screens.png(window, 1280, 720, png);
            System.out.println("-- window " + i + " (" + window.getWidth() + "x" + window.getHeight() + ") " + png);
            System.out.print(Screens.describe(window));
        }
    }
}
