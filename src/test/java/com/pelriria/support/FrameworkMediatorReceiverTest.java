package com.pelriria.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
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
    public void anAddressOpensTheBrowserWhichLeavesTheTaskBarWhenItExits() {
        OtherApps.installAppPack(BROWSER);
        launcher.launchToDesktop();
        DesktopMediator.getInstance().notifyDesktopBrowser(launcher.app, Uri.parse("https://example.com/"));
        launcher.settle(Duration.ofSeconds(1));
        Intent shown = launcher.host.unhandled().get(0);
        assertEquals("SHOW", shown.getAction());
        assertEquals(BROWSER, shown.getComponent().getClassName());
        assertEquals("https://example.com/", shown.getStringExtra("zalnovel_url"));
        launcher.await(() -> browserInDock().findViewById(R.id.dock_app_status).getVisibility() == View.VISIBLE);

        DesktopMediator.getInstance().notifyDesktopAppStatus(launcher.app, ZalnovelAppStatusTypes.EXIT_STATUS, "Browser");
        launcher.await(() -> browserInDock().findViewById(R.id.dock_app_status).getVisibility() != View.VISIBLE);
    }

    /** The browser is pinned to the dock first. */
    private View browserInDock() {
        RecyclerView dock = launcher.host.get(TaskBar.class).getWindow(0).findViewById(R.id.rvPinnedApps);
        return dock.getChildAt(0);
    }
}
