package com.pelriria.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.pelriria.testing.Launcher;
import com.pelriria.testing.OtherApps;
import com.pelriria.testing.Screens;
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes;
import com.zalnovel.framework.support.DesktopMediator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The broadcasts the window framework in the hosted apps sends to the desktop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class FrameworkMediatorReceiverTest {

    private static final String BROWSER = "com.zalnovel.apps.browser.Browser";

    private final Launcher launcher = new Launcher();

    @Test
    public void anAddressToOpenWithoutTheAppPackSaysTheBrowserIsMissing() {
        launcher.launchToDesktop();
        DesktopMediator.getInstance().notifyDesktopBrowser(launcher.app, Uri.parse("https://example.com/"));
        launcher.settle(Duration.ZERO);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.describe(dialog.getWindow().getDecorView()).contains(BROWSER + " not installed"));
    }

    @Test
    public void anAddressOpensTheBrowserWhichReportsItsExit() {
        OtherApps.installAppPack(BROWSER);
        launcher.launchToDesktop();
        DesktopMediator.getInstance().notifyDesktopBrowser(launcher.app, Uri.parse("https://example.com/"));
        launcher.settle(Duration.ofSeconds(1));
        List<Intent> shown = browserShows();
        assertEquals(1, shown.size());
        assertEquals("https://example.com/", shown.get(0).getStringExtra("zalnovel_url"));

        // The browser in front is left as it is.
        DesktopMediator.getInstance().notifyDesktopBrowser(launcher.app, Uri.parse("https://example.org/"));
        launcher.settle(Duration.ofSeconds(1));
        assertEquals(1, browserShows().size());

        // Once it has exited, the next address opens a new browser window.
        DesktopMediator.getInstance().notifyDesktopAppStatus(launcher.app, ZalnovelAppStatusTypes.EXIT_STATUS, "Browser");
        DesktopMediator.getInstance().notifyDesktopBrowser(launcher.app, Uri.parse("https://example.org/"));
        launcher.settle(Duration.ofSeconds(1));
        shown = browserShows();
        assertEquals(2, shown.size());
        assertEquals("https://example.org/", shown.get(1).getStringExtra("zalnovel_url"));
        assertNotEquals(shown.get(0).getIntExtra("id", 0), shown.get(1).getIntExtra("id", 0));
    }

    /** The SHOW commands the desktop sent to the app pack's browser. */
    private List<Intent> browserShows() {
        List<Intent> shows = new ArrayList<>();
        for (Intent intent : launcher.host.unhandled()) {
            if ("SHOW".equals(intent.getAction()) && BROWSER.equals(intent.getComponent().getClassName())) {
                shows.add(intent);
            }
        }
        return shows;
    }
}
