/*
 * Drives the wrap flow end to end under Robolectric. Each test serves an app list, and sometimes
 * an APK, from the test server rule, and prepares the desktop through openStartPanel. It then
 * clicks the convert control of the Notes row and checks the dialog's views, the saved download
 * and the intents sent to other apps. The helpers find, shown and text search every window the
 * launcher holds, so the checks work whichever window the dialog lands in. openStartPanel must run
 * before any click, because it sets the permissions, the storage root and the first-launch flag
 * before the app launches.
 */
package com.pelriria.apps.progressdialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.Server;
import com.zalnovel.apkwrap.SIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Wrap an app: the convert control on an app that the server lists opens the progress dialog,
 * which downloads the APK and then offers to install it and uninstall the original.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WrapAppTest {

    /**
     * Path under the test server at which the APK is served; the app list's apk_url names the same
     * path, so the server's answered log can be counted by it.
     */
    private static final String APK = "apks/com.example.notes.apk";

    /**
     * The server rule lives for one test; put registers a response for a path, and answered
     * records the paths it was asked for, which the retry test counts.
     */
    @Rule
    public final Server server = new Server();

    private final Launcher launcher = new Launcher();
    /**
     * Holds 300,000 bytes of APK content, compared byte for byte with the saved file.
     */
    private final byte[] apk = new byte[300_000];

    {
        // The fixed seed 5 gives the same bytes on every run, so a failing comparison reproduces.
        new Random(5).nextBytes(apk);
    }

    @Test
    public void convertDownloadsTheApkThenOffersInstallAndUninstall() throws Exception {
        // The APK is registered before the panel opens, so the first download already succeeds.
        server.put(APK, apk);
        openStartPanel(true, true);

        convertOf("Notes").performClick();

        // Waiting for the OK button waits for the whole download, because the button only shows
        // once the download has finished.
        launcher.await(() -> shown(SIO.id.dialog_btn_ok));
        assertEquals("Install", text(SIO.id.dialog_btn_ok));
        assertEquals(100, ((ProgressBar) find(SIO.id.dialog_progress)).getProgress());
        // The dialog saves the APK under the app's name in the public Download folder, which
        // openStartPanel placed inside the external storage root.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Notes.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

        // Clicking Install closes the dialog and starts two activities; settling for one second
        // lets both intents go out.
        find(SIO.id.dialog_btn_ok).performClick();
        launcher.settle(Duration.ofSeconds(1));

        assertNull(find(SIO.id.dialog_btn_ok));
        // The install intent carries a content URI of the app's provider for the saved file, typed
        // as an APK, and the uninstall intent names the original package.
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals(Uri.parse("content://com.pelriria.os.provider/downloads/Notes.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Intent uninstall = started(Intent.ACTION_DELETE);
        assertEquals(Uri.parse("package:com.example.notes"), uninstall.getData());
    }

    @Test
    public void aFailedDownloadIsRetriedThenShowsTheErrorAndRetryDownloadsAgain() throws Exception {
        // No APK is put on the server, so every request for APK is answered 404 until the test
        // registers it.
        openStartPanel(true, true);

        convertOf("Notes").performClick();

        // settleUntil returns false if the error text never appears within 30 seconds of launcher
        // time, which fails the assertion instead of hanging.
        assertTrue(launcher.settleUntil(() -> "The app could not be converted.".equals(text(SIO.id.dialog_body)),
                Duration.ofSeconds(30)));
        // The first request and three retries, each answered 404 (retrofit2.HttpException).
        assertEquals(4, Collections.frequency(server.answered(), APK));
        // Once the retries run out, the OK button is relabelled Retry.
        assertEquals("Retry", text(SIO.id.dialog_btn_ok));

        // The APK is registered only now, so the single extra request counted below is the one
        // that succeeds.
        server.put(APK, apk);
        find(SIO.id.dialog_btn_ok).performClick();

        launcher.await(() -> shown(SIO.id.dialog_btn_ok));
        assertEquals("Install", text(SIO.id.dialog_btn_ok));
        // On success the body goes back to its converting text, replacing the error message.
        assertEquals("Converting the app…", text(SIO.id.dialog_body));
        assertEquals(5, Collections.frequency(server.answered(), APK));
    }

    @Test
    public void withoutUnknownSourcesThePanelExplainsAndOpensTheSetting() throws Exception {
        server.put(APK, apk);
        // Installs from unknown sources are refused here, while storage is allowed.
        openStartPanel(false, true);

        convertOf("Notes").performClick();
        // Settling for Duration.ZERO runs only the work already due, which is enough for the
        // explanation to appear.
        launcher.settle(Duration.ZERO);

        assertTrue(launcher.screen().contains("allow installing apps from unknown sources"));
        find(SIO.id.dialog_btn_ok).performClick();
        launcher.settle(Duration.ZERO);
        // OK in the explanation opens the platform's unknown-sources setting for the app's own
        // package, and no progress dialog is ever created.
        Intent setting = started(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        assertEquals(Uri.parse("package:com.pelriria.os"), setting.getData());
        assertNull(launcher.host.get(ProgressDialog.class));
    }

    @Test
    public void withoutStoragePermissionTheDesktopAsksForIt() throws Exception {
        server.put(APK, apk);
        // The storage permission is refused here, while unknown sources are allowed.
        openStartPanel(true, false);

        convertOf("Notes").performClick();
        launcher.settle(Duration.ofSeconds(1));

        // The permission request goes through the front activity, the desktop, and no progress
        // dialog opens while it is pending.
        Activity desktop = launcher.front();
        assertTrue(Arrays.asList(shadowOf(desktop).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertNull(launcher.host.get(ProgressDialog.class));
    }

    /**
     * The desktop after onboarding, with the app Notes installed and listed by the server, and
     * with installs from unknown sources and the storage permission allowed or not; opens the start
     * panel from the task bar and waits until Notes is marked as wrappable.
     */
    private void openStartPanel(boolean unknownSources, boolean storage) throws Exception {
        // Only Notes is listed, with the APK path, and being listed is what makes its convert
        // control appear.
        server.put("apps.json", "[{\"id\": 1, \"version\": \"2.0\", \"package\": \"com.example.notes\","
                + " \"name\": \"Notes\", \"apk_url\": \"" + APK + "\"}]");
        launcher.installApp("com.example.notes", "Notes");
        // As on a device, the public Download folder lies in the external storage directory, which
        // the app's FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Robolectric's package manager then answers canRequestPackageInstalls with this flag.
        shadowOf(launcher.app.getPackageManager()).setCanRequestPackageInstalls(unknownSources);
        // The first launch is marked done before the app launches, so it starts past onboarding.
        new SystemSettingManager(launcher.app, launcher.app.getSharedPreferences("option", 0)).markNotFirstLaunch();
        // All permissions are granted first, and storage is then denied again when it is off; the
        // other order would leave it granted.
        launcher.grantPermissions();
        if (!storage) {
            shadowOf(launcher.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        launcher.launch();
        launcher.desktop();
        // Opens the start panel through the start button in the task bar's first window.
        launcher.host.get(TaskBar.class).getWindow(0).findViewById(R.id.ivStartPanel).performClick();
        // The row's convert control shows only after the server's list has arrived and been
        // matched, so this waits for both the list and the marking.
        launcher.await(() -> convertOf("Notes") != null && convertOf("Notes").isShown());
    }

    /** The intent for another app's activity with the action that the app started, or null. */
    private Intent started(String action) {
        // Only the first intent with the action, in the launcher's order, is returned, so a later
        // one with the same action is never checked.
        for (Intent intent : launcher.otherActivities()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Returns the convert control of the first attached row whose label matches, or null when the
     * list is not open or the row is not bound; a row scrolled out of view is not found.
     */
    private View convertOf(String label) {
        RecyclerView list = (RecyclerView) find(R.id.rv_app_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.contentEquals(((TextView) row.findViewById(R.id.tvAppName)).getText())) {
                return row.findViewById(R.id.ivConvert);
            }
        }
        return null;
    }

    /**
     * Windows are searched in the launcher's order, and the first view with the id wins, even when
     * a later window holds one too.
     */
    private View find(int id) {
        for (View window : launcher.windows()) {
            View view = window.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Returns true only if the view exists and it and all its parents are visible.
     */
    private boolean shown(int id) {
        View view = find(id);
        return view != null && view.isShown();
    }

    /**
     * Returns null when no window holds the id; the view is assumed to be a TextView.
     */
    private String text(int id) {
        View view = find(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
