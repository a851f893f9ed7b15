/*
 * Sends the broadcasts that the hosted apps' window framework sends to the desktop and checks the
 * desktop's reaction. A file request without the app pack shows a dialog naming the missing file
 * explorer class. A web address opens the launcher's own browser; further addresses are ignored
 * while it is open, and after it reports its exit, the next address opens a new window.
 * browserPages reads the address shown in each browser window.
 */
package com.pelriria.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelriria.apps.browser.Browser;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The broadcasts the window framework in the hosted apps sends to the desktop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class FrameworkMediatorReceiverTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void aFileRequestWithoutTheAppPackSaysTheFileExplorerIsMissing() {
        launcher.launchToDesktop();
        // The request comes from a package while no app pack is installed, so there is no file
        // explorer to serve it.
        DesktopMediator.getInstance().notifyDesktopFileExplorer(launcher.app, "com.example.notes", 3, null);
        launcher.settle(Duration.ZERO);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // describe turns the dialog's view tree into text, which must name the missing class.
        assertTrue(Screens.describe(dialog.getWindow().getDecorView())
                .contains("com.zalnovel.apps.explorer.FileExplorer not installed"));
    }

    @Test
    public void anAddressOpensTheBrowserWhichReportsItsExit() {
        launcher.launchToDesktop();
        DesktopMediator.getInstance().notifyDesktopBrowser(launcher.app, Uri.parse("https://example.com/"));
        launcher.settle(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("https://example.com/"), browserPages());

        // The browser in front is left as it is.
        DesktopMediator.getInstance().notifyDesktopBrowser(launcher.app, Uri.parse("https://example.org/"));
        launcher.settle(Duration.ofSeconds(1));
        // The second address leaves the single page unchanged.
        assertEquals(Arrays.asList("https://example.com/"), browserPages());

        // Once it has exited, the next address opens a new browser window.
        DesktopMediator.getInstance().notifyDesktopAppStatus(launcher.app, ZalnovelAppStatusTypes.EXIT_STATUS, "Browser");
        DesktopMediator.getInstance().notifyDesktopBrowser(launcher.app, Uri.parse("https://example.org/"));
        launcher.settle(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("https://example.com/", "https://example.org/"), browserPages());
    }

    /** The pages the app's browser shows, one a window, in name order. */
    private List<String> browserPages() {
        List<String> pages = new ArrayList<>();
        Browser browser = launcher.host.get(Browser.class);
        // With no browser host the loop runs over an empty set, so the result is empty rather than
        // a failure.
        for (int id : browser == null ? Collections.<Integer>emptySet() : browser.getExistingIds()) {
            ViewGroup area = (ViewGroup) browser.getWindow(id).findViewById(R.id.browser_web_view_area);
            for (int i = 0; i < area.getChildCount(); i++) {
                if (area.getChildAt(i) instanceof WebView) {
                    pages.add(((WebView) area.getChildAt(i)).getUrl());
                }
            }
        }
        // Sorting makes the comparison independent of the order of window ids.
        Collections.sort(pages);
        return pages;
    }
}
