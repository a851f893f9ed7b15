/*
 * The test server serves the two version JSON files that the desktop fetches at launch. The
 * desktop compares each version_code with the installed version of itself and of the apps pack and
 * shows an update dialog when the server's is newer. The tests cover optional updates, which the
 * back button dismisses, forced updates, which it cannot, and equal versions, which show nothing.
 * version builds the JSON body, and installAppsPack registers the pack at a chosen versionCode
 * through the shadow package manager.
 */
package com.pelriria.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelriria.testing.Launcher;
import com.pelriria.testing.Server;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The desktop asks the server for the newest versions of the desktop and the apps pack. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @Rule
    public final Server server = new Server();

    private final Launcher launcher = new Launcher();

    @Test
    public void newerVersionsOnTheServerShowTheUpdateDialogs() throws Exception {
        // One above the installed version, so the desktop sees a newer release.
        server.put("latest_zalnovel_os_version.json", version(installedVersion() + 1, false));
        installAppsPack(3);
        // The pack is installed at 3 and the server offers 4, so both dialogs are expected.
        server.put("latest_zalnovel_apps_version.json", version(4, false));

        launcher.launchToDesktop();

        launcher.await(() -> launcher.screen().contains("Update available")
                && launcher.screen().contains("Zalnovel apps update"));
        assertTrue(launcher.screen().contains("\"Later\""));
        // Not forced: the user may put it off.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedUpdateShowsTheDialogThatCannotBePutOff() throws Exception {
        server.put("latest_zalnovel_os_version.json", version(installedVersion() + 1, true));
        server.put("latest_zalnovel_apps_version.json", version(1, true));

        launcher.launchToDesktop();

        // Forced updates use a different title and have no Later button.
        launcher.await(() -> launcher.screen().contains("Update required"));
        assertFalse(launcher.screen().contains("\"Later\""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        // Back does not close a forced dialog.
        assertTrue(dialog.isShowing());
        // button1 is the dialog's positive button; clicking it must start exactly one activity
        // outside the launcher.
        dialog.findViewById(android.R.id.button1).performClick();
        launcher.settle(Duration.ZERO);
        assertEquals(1, launcher.otherActivities().size());
    }

    @Test
    public void theSameVersionsShowNoDialog() throws Exception {
        server.put("latest_zalnovel_os_version.json", version(installedVersion(), false));
        installAppsPack(3);
        server.put("latest_zalnovel_apps_version.json", version(3, false));

        launcher.launchToDesktop();

        // Waits until both files have been served, then settles a further second with a condition
        // that never holds, so a dialog shown late after the answers would still be caught.
        launcher.await(() -> server.answered().contains("latest_zalnovel_os_version")
                && server.answered().contains("latest_zalnovel_apps_version"));
        launcher.settleUntil(() -> false, Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    private int installedVersion() throws PackageManager.NameNotFoundException {
        // versionCode of the launcher's own installed package, the value the desktop compares with
        // the server's.
        return launcher.app.getPackageManager().getPackageInfo(launcher.app.getPackageName(), 0).versionCode;
    }

    /** The Zalnovel apps pack, installed on the device at the given version. */
    private void installAppsPack(int versionCode) {
        PackageInfo pack = new PackageInfo();
        pack.packageName = "com.zalnovel.apps";
        pack.versionCode = versionCode;
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        shadowOf(launcher.app.getPackageManager()).installPackage(pack);
    }

    private static String version(int versionCode, boolean forceUpdate) {
        // For example, version(4, false) gives {"version_code": 4, "force_update": false}.
        return "{\"version_code\": " + versionCode + ", \"force_update\": " + forceUpdate + "}";
    }
}
