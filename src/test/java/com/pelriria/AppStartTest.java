/*
 * A Robolectric test of the app's two start paths. On a first launch the onboarding activity opens
 * with its viewPager shown. The first launch is then marked done in the "option" preferences, the
 * permissions are granted and onboarding is finished. A second launch must open the desktop
 * activity, whose task bar window is on screen with its ivStartPanel view shown.
 */
package com.pelriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.testing.Launcher;
import com.pelriria.ui.desktop.ZalnovelDesktop;
import com.pelriria.ui.onboarding.view.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchShowsOnboardingAndLaterLaunchesTheDesktopWithItsTaskBar() {
        Launcher launcher = new Launcher();
        Activity first = launcher.launch();
        assertEquals(OnboardingActivity.class, first.getClass());
        assertTrue(first.findViewById(R.id.viewPager).isShown());

        // Onboarding's Start marks the first launch done; the user has granted the permissions.
        new SystemSettingManager(launcher.app, launcher.app.getSharedPreferences("option", 0)).markNotFirstLaunch();
        launcher.grantPermissions();
        first.finish();

        Activity later = launcher.launch();
        // The desktop's windows are only read after a two-second settle.
        launcher.settle(Duration.ofSeconds(2));
        assertEquals(ZalnovelDesktop.class, later.getClass());
        TaskBar taskBar = launcher.host.get(TaskBar.class);
        // getWindow(0) by itself does not prove the bar is on screen. The contains check ties it
        // to the windows the launcher sees.
        View bar = taskBar.getWindow(0);
        assertTrue(launcher.windows().contains(bar));
        assertTrue(bar.findViewById(R.id.ivStartPanel).isShown());
    }
}
