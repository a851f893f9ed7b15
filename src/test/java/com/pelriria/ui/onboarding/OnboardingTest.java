/*
 * Drives the onboarding activity through its pager under Robolectric and checks each permission
 * page, the app pack page, the survey and the switch to the desktop. Permission pages share one
 * pattern: openSettings clicks Settings, records the one system screen intent it starts and leaves
 * the app, then grantedAfterReturning comes back once without the grant and once after its
 * Runnable grants it, checking the page's permission text and Next button each time. Page views
 * come from the pager adapter's registered fragment for the current item, so each lookup follows
 * the pager as it moves.
 */
package com.pelriria.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelriria.os.R;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.support.eventsdetection.EventsDetectionService;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.OtherApps;
import com.pelriria.testing.Screens;
import com.pelriria.ui.desktop.ZalnovelDesktop;
import com.pelriria.ui.onboarding.view.OnboardingActivity;
import com.pelriria.ui.onboarding.view.OnboardingPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class OnboardingTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Launcher.
     */
    private final Launcher launcher = new Launcher();

    @Test
    public void firstLaunchWalksThePagesInOrderAndStartOpensTheDesktop() throws Exception {
        Activity onboarding = launcher.launch();
        launcher.settle(Duration.ofSeconds(5));
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        // Six pages on a first launch with nothing granted; the usage data page follows the
        // overlay page directly, as the body check after the overlay grant shows.
        assertEquals(6, pager(onboarding).getAdapter().getCount());
        // Full opacity is expected once settled, before any page is used.
        assertEquals(1f, pager(onboarding).getAlpha(), 0f);

        // 1 welcome
        assertEquals("Welcome", text(page(onboarding), R.id.tvTitle));
        // click asserts the button is shown before clicking, so a hidden Next fails here rather
        // than being clicked.
        click(page(onboarding).findViewById(R.id.btNext));

        // 2 drawing over other apps: its Settings button opens the system screen for this app
        assertEquals(1, pager(onboarding).getCurrentItem());
        assertEquals(launcher.app.getString(R.string.onboarding_content_second_scene), text(page(onboarding), R.id.tvBody));
        Intent settings = openSettings(onboarding);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The data names this app's package, so the system screen is asked for this app's own
        // entry.
        assertEquals("package:com.pelriria.os", settings.getDataString());
        // Setting the shadow flag makes Settings.canDrawOverlays report true; this is how the
        // grant is made in this test.
        grantedAfterReturning(onboarding, () -> ShadowSettings.setCanDrawOverlays(true));

        // 4 usage data: the system screen and the tutorial over it
        assertEquals(launcher.app.getString(R.string.onboarding_content_fourth_scene), text(page(onboarding), R.id.tvBody));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, openSettings(onboarding).getAction());
        assertTrue(tutorialShows(R.string.onboarding_data_usage_tip));
        // The grant here is one daily usage record for this package, first seen 60 000 ms ago and
        // last seen now.
        grantedAfterReturning(onboarding, () -> {
            long now = System.currentTimeMillis();
            shadowOf(launcher.app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.pelriria.os")
                            .setFirstTimeStamp(now - 60_000).setLastTimeStamp(now).build());
        });

        // 5 notification access
        assertEquals(launcher.app.getString(R.string.onboarding_content_fifth_scene), text(page(onboarding), R.id.tvBody));
        // Compared as a literal string, which equals the platform's notification listener settings
        // action.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", openSettings(onboarding).getAction());
        assertTrue(tutorialShows(R.string.onboarding_notification_tip));
        // Listing this package's NotificationService in the secure enabled_notification_listeners
        // setting is the grant for this page.
        grantedAfterReturning(onboarding, () -> Settings.Secure.putString(launcher.app.getContentResolver(),
                "enabled_notification_listeners", "com.pelriria.os/com.pelriria.support.NotificationService"));

        // 6 the app pack is missing: Install finds no Play Store and says so
        click(page(onboarding).findViewById(R.id.btInstall));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Screens.describe renders the dialog's view tree as text, so the missing store message is
        // matched by containment.
        assertTrue(Screens.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(launcher.app.getString(R.string.google_play_store_not_installed)));
        // Next stays shown after the failed install, so the survey is reached without the app
        // pack.
        click(page(onboarding).findViewById(R.id.btNext));

        // 7 the survey: the feedback is sent and Start opens the desktop
        ((EditText) page(onboarding).findViewById(R.id.etFeedback)).setText("Works on my TV");
        click(page(onboarding).findViewById(R.id.btStart));
        // settle returns the front activity, which must now be the desktop.
        Activity desktop = launcher.settle(Duration.ofSeconds(2));
        assertEquals(ZalnovelDesktop.class, desktop.getClass());
        assertTrue(onboarding.isDestroyed());
        // The first launch flag lives in the "option" shared preferences; reading it through a new
        // manager shows Start cleared it.
        assertFalse(new SystemSettingManager(launcher.app, launcher.app.getSharedPreferences("option", 0)).isFirstLaunch());
        assertTrue(launcher.host.get(EventsDetectionService.class) != null);
        // The feedback is expected in this JSON file under the app's files directory; the whole
        // file is the assert's message, so a failure shows what was written.
        String database = new String(Files.readAllBytes(
                new File(launcher.app.getFilesDir(), "firebase-database.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(database, database.contains("Works on my TV"));

        // The desktop it opens shows every seeded shortcut.
        RecyclerView grid = desktop.findViewById(R.id.zalnovel_desktop_application_list_layout);
        // The grid may bind rows after the desktop opens, so the test waits for nine non-empty
        // labels, slots 0 to 8, matching the nine seeded shortcuts.
        launcher.await(() -> shortcuts(grid) == 9);
    }

    /**
     * Counts child views whose label is non-empty; children exist only for laid-out rows, so the
     * count covers slots on screen.
     */
    private static int shortcuts(RecyclerView grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown += ((TextView) grid.getChildAt(i).findViewById(R.id.drawer_app_label)).length() > 0 ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void laterLaunchShowsOnlyTheMissingOverlayPermission() {
        // Marking the first launch done before the activity starts selects the short flow.
        new SystemSettingManager(launcher.app, launcher.app.getSharedPreferences("option", 0)).markNotFirstLaunch();
        Activity onboarding = launcher.launch();
        launcher.settle(Duration.ofSeconds(5));
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        // With only the overlay permission missing, the pager holds a single page.
        assertEquals(1, pager(onboarding).getAdapter().getCount());
        assertEquals(launcher.app.getString(R.string.onboarding_content_second_scene), text(page(onboarding), R.id.tvBody));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, openSettings(onboarding).getAction());
        // Returning without any grant shows the denied text.
        launcher.comeBack();
        assertEquals(launcher.app.getString(R.string.permission_denied), text(page(onboarding), R.id.tvPermission));

        launcher.leave();
        // The grant happens while the app is left, so the page sees it on the next return.
        launcher.grantPermissions();
        launcher.comeBack();
        assertEquals(launcher.app.getString(R.string.permission_granted), text(page(onboarding), R.id.tvPermission));
        click(page(onboarding).findViewById(R.id.btNext));
        // Next on the only page opens the desktop.
        assertEquals(ZalnovelDesktop.class, launcher.settle(Duration.ofSeconds(2)).getClass());
    }

    @Test
    public void installingTheAppPackOnItsPageMovesOnToTheSurvey() {
        // With every permission granted up front, four Next clicks move from item 0 to item 4, the
        // app pack page.
        launcher.grantPermissions();
        Activity onboarding = launcher.launch();
        launcher.settle(Duration.ofSeconds(5));
        for (int page = 0; page < 4; page++) {
            click(page(onboarding).findViewById(R.id.btNext));
        }
        assertTrue(page(onboarding).findViewById(R.id.btInstall).isShown());

        // No click follows: installing the pack and broadcasting PACKAGE_ADDED must move the pager
        // on its own, so the test waits for item 5.
        OtherApps.installAppPack("com.zalnovel.apps.browser.Browser");
        OtherApps.broadcastPackage(Intent.ACTION_PACKAGE_ADDED, OtherApps.APP_PACK, false);
        launcher.await(() -> pager(onboarding).getCurrentItem() == 5);
        assertTrue(page(onboarding).findViewById(R.id.btStart).isShown());
    }

    /**
     * others is read again after the click, so the launcher must hand back a live list; exactly
     * one new started activity is expected, and its intent is returned after leaving the app.
     */
    private Intent openSettings(Activity onboarding) {
        List<Intent> others = launcher.otherActivities();
        int before = others.size();
        click(page(onboarding).findViewById(R.id.btSettings));
        assertEquals(before + 1, others.size());
        launcher.leave();
        return others.get(before);
    }

    /**
     * Coming back without the permission, the page says so and offers no Next; once the user has
     * granted it, the page says granted and Next leads on.
     */
    private void grantedAfterReturning(Activity onboarding, Runnable grant) {
        launcher.comeBack();
        View page = page(onboarding);
        assertEquals(launcher.app.getString(R.string.permission_denied), text(page, R.id.tvPermission));
        assertTrue(page.findViewById(R.id.llPermission).isShown());
        // Without the grant Next is hidden, so the page cannot be skipped.
        assertFalse(page.findViewById(R.id.btNext).isShown());
        // The grant runs while the app is left, so it is seen on the next return.
        launcher.leave();
        grant.run();
        launcher.comeBack();
        // The same page view is reused because the pager has not moved since the first return.
        assertEquals(launcher.app.getString(R.string.permission_granted), text(page, R.id.tvPermission));
        int current = pager(onboarding).getCurrentItem();
        click(page.findViewById(R.id.btNext));
        assertEquals(current + 1, pager(onboarding).getCurrentItem());
    }

    /**
     * Every launcher window is scanned, since the tutorial is its own window; the match needs the
     * tvMessage line with the exact quoted text.
     */
    private boolean tutorialShows(int message) {
        String expected = launcher.app.getString(message);
        for (View window : launcher.windows()) {
            if (Screens.describe(window).contains("#tvMessage \"" + expected + "\"")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Settling with Duration.ZERO runs what the click set off before the next check.
     */
    private void click(View view) {
        assertTrue(view.isShown());
        view.performClick();
        launcher.settle(Duration.ZERO);
    }

    private static ViewPager pager(Activity onboarding) {
        return onboarding.findViewById(R.id.viewPager);
    }

    /**
     * getRegisteredFragment is asked for the current item, so the view follows the pager after
     * each page change.
     */
    private static View page(Activity onboarding) {
        ViewPager pager = pager(onboarding);
        return ((OnboardingPagerAdapter) pager.getAdapter()).getRegisteredFragment(pager.getCurrentItem()).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
