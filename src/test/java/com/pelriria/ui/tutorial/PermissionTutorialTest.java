/*
 * Checks the tutorial service whose window appears once the usage data page's Settings has been
 * opened and the app left. openUsageDataSettings walks a first launch, with drawing over apps
 * already allowed, to that page, taps Settings and leaves, after which tutorialWindow fetches
 * window 0 of PermissionTutorialService. The tests cover the message changing once usage stats
 * appear, a tap on the window returning to onboarding, Dismiss or a return closing it, and no
 * tutorial while auto-rotation is on.
 */
package com.pelriria.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.pelriria.ui.onboarding.view.OnboardingPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PermissionTutorialTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void tutorialNoticesTheGrantAndItsTapReturnsToOnboarding() {
        Activity onboarding = openUsageDataSettings();
        View tutorial = tutorialWindow();
        assertEquals(launcher.app.getString(R.string.onboarding_data_usage_tip), message(tutorial));

        // The user turns usage access on in the system screen under the tutorial.
        long now = System.currentTimeMillis();
        // The same grant as in the onboarding flow: one daily usage record for this package
        // covering the last minute.
        shadowOf(launcher.app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.pelriria.os")
                        .setFirstTimeStamp(now - 60_000).setLastTimeStamp(now).build());
        String granted = launcher.app.getString(R.string.permission_tutorial_granted);
        // The tutorial must notice the grant by itself, so the test waits for its message to
        // change instead of checking once.
        launcher.await(() -> granted.equals(message(tutorial)));

        tutorial.findViewById(R.id.llRoot).performClick();
        // settle returns the front activity, which must be this same onboarding instance, not a
        // new one.
        assertSame(onboarding, launcher.settle(Duration.ZERO));
        assertTrue(onboarding.hasWindowFocus() || !onboarding.isFinishing());
        // After the return, the service must have stopped and its window been removed.
        assertNull(launcher.host.get(PermissionTutorialService.class));
        assertTrue(!launcher.windows().contains(tutorial));
        // No further leave and return happens here, so the page shows granted straight after the
        // tutorial's tap.
        assertEquals(launcher.app.getString(R.string.permission_granted),
                ((TextView) page(onboarding).findViewById(R.id.tvPermission)).getText().toString());
    }

    @Test
    public void dismissOrReturningToOnboardingClosesTheTutorial() {
        openUsageDataSettings();
        View tutorial = tutorialWindow();
        tutorial.findViewById(R.id.btDismiss).performClick();
        launcher.settle(Duration.ZERO);
        assertTrue(!launcher.windows().contains(tutorial));
        assertNull(launcher.host.get(PermissionTutorialService.class));

        // Second way out: Settings is opened again, which brings a new tutorial window, and a
        // plain return to onboarding must remove it.
        launcher.comeBack();
        Activity onboarding = launcher.front();
        page(onboarding).findViewById(R.id.btSettings).performClick();
        launcher.leave();
        View again = tutorialWindow();
        launcher.comeBack();
        assertTrue(!launcher.windows().contains(again));
        assertNull(launcher.host.get(PermissionTutorialService.class));
    }

    @Test
    public void noTutorialWhileTheScreenRotatesByItself() {
        // Accelerometer rotation on is the only change from the other tests, and with it no
        // tutorial service is started.
        Settings.System.putInt(launcher.app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        openUsageDataSettings();
        assertNull(launcher.host.get(PermissionTutorialService.class));
    }

    /** First launch with drawing over apps allowed: on to the usage data page and its Settings. */
    private Activity openUsageDataSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        Activity onboarding = launcher.launch();
        launcher.settle(Duration.ofSeconds(5));
        // Two Next clicks: welcome, then the overlay page, where Next shows because drawing over
        // apps is allowed, landing on the usage data page.
        for (int i = 0; i < 2; i++) {
            page(onboarding).findViewById(R.id.btNext).performClick();
            launcher.settle(Duration.ZERO);
        }
        assertEquals(launcher.app.getString(R.string.onboarding_content_fourth_scene),
                ((TextView) page(onboarding).findViewById(R.id.tvBody)).getText().toString());
        page(onboarding).findViewById(R.id.btSettings).performClick();
        // The tutorial is looked for only after the app has been left.
        launcher.leave();
        return onboarding;
    }

    /**
     * Expects a running tutorial service and checks that its window 0 is among the launcher's
     * windows.
     */
    private View tutorialWindow() {
        PermissionTutorialService service = launcher.host.get(PermissionTutorialService.class);
        View window = service.getWindow(0);
        assertTrue(launcher.windows().contains(window));
        return window;
    }

    private static String message(View tutorial) {
        return ((TextView) tutorial.findViewById(R.id.tvMessage)).getText().toString();
    }

    private static View page(Activity onboarding) {
        ViewPager pager = onboarding.findViewById(R.id.viewPager);
        return ((OnboardingPagerAdapter) pager.getAdapter()).getRegisteredFragment(pager.getCurrentItem()).getView();
    }
}
