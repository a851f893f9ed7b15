/*
 * Tests the chooser that ChooserTargetService shows for an intent, using Robolectric's package
 * manager shadow to set up the apps that answer it. handler registers an ordinary activity for the
 * exact target intent, internalHandler registers a window app service under the com.zalnovel.APP
 * action, and chooser starts the service with the intent from AppChooser and polls until the
 * dialog's grid lists handlers. A pick is checked through the application's broadcasts, whose
 * targetIntentKey extra holds the chosen intent; one test also checks that after Always the next
 * start of the service sends the launch without showing a dialog.
 */
package com.zalnovel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalnovel.apkwrap.SIO;
import com.zalnovel.framework.support.appchooser.AppChooser;
import com.zalnovel.framework.support.appchooser.ChooserTargetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppChooserTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers an exported activity answering exactly this intent, with a non-localized label and
     * the uid fixed at 12345 for every handler.
     */
    private void handler(Intent target, String packageName, String activity, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        info.activityInfo.exported = true;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.uid = 12345;
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(target, info);
    }

    /** A window app that answers com.zalnovel.APP for the target's type (e.g. a built-in viewer). */
    private void internalHandler(Intent target, String packageName, String service) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = packageName;
        info.serviceInfo.name = service;
        info.serviceInfo.applicationInfo = new ApplicationInfo();
        info.serviceInfo.applicationInfo.packageName = packageName;
        // Registered twice, once with the target's MIME type and once with no type, so a query for
        // the APP action in either form finds the service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.zalnovel.APP").setType(target.getType()), info);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.zalnovel.APP"), info);
    }

    /** Starts the chooser for the target and waits until its dialog lists the handlers. */
    private ServiceController<ChooserTargetService> chooser(Intent target) throws InterruptedException {
        // startCommand(0, 1) passes no flags and start id 1; the service shows its dialog while
        // handling this command.
        ServiceController<ChooserTargetService> service = Robolectric.buildService(ChooserTargetService.class,
                AppChooser.Companion.create(app, target, "Open with")).create().startCommand(0, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        GridView grid = findGrid(dialog.getWindow().getDecorView());
        // Handlers appear after background work, so the loop sleeps 20 ms and drains the main
        // looper up to 100 times, about two seconds, stopping once the grid has an item; it does
        // not fail by itself if the grid stays empty.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }

    /**
     * Depth-first search returning the first GridView in the tree, or null when there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheHandlersAndLaunchesThePickedOne() throws InterruptedException {
        Intent target = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/a.txt"), "text/plain");
        handler(target, "com.example.notes", "com.example.notes.Open", "Notes");
        handler(target, "com.example.editor", "com.example.editor.Edit", "Editor");

        ServiceController<ChooserTargetService> service = chooser(target);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = findGrid(dialog.getWindow().getDecorView());
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 picks the second listed handler; the editor is expected there, and it is the
        // second handler registered.
        grid.performItemClick(null, 1, 1);
        // Just once is pressed here, in contrast to Always in the next test.
        dialog.findViewById(SIO.id.btn_just_once).performClick();

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent launch = broadcasts.get(broadcasts.size() - 1);
        assertEquals("zalnovel.launch_activity_name", launch.getAction());
        Intent picked = launch.getParcelableExtra("targetIntentKey");
        assertEquals("com.example.editor.Edit", picked.getComponent().getClassName());
        // The picked intent keeps the target's data URI while its component is set to the chosen
        // activity.
        assertEquals(target.getData(), picked.getData());
        // After the launch the service must have stopped itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aWindowAppPickedAlwaysOpensTheNextFileOfItsTypeWithoutAsking() throws InterruptedException {
        Intent target = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/a.txt"), "text/plain");
        internalHandler(target, "com.zalnovel.apps", "com.zalnovel.apps.textviewer.TextViewer");
        chooser(target);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The window app is the only handler, so it sits at position 0.
        findGrid(dialog.getWindow().getDecorView()).performItemClick(null, 0, 0);
        dialog.findViewById(SIO.id.btn_always).performClick();

        // Counts taken before the second start, so the checks below see only what that start adds.
        int shown = ShadowDialog.getShownDialogs().size();
        int sent = shadowOf(app).getBroadcastIntents().size();
        // A second service with start id 2 for the same target must show no new dialog and send
        // exactly one broadcast, the one at index sent.
        Robolectric.buildService(ChooserTargetService.class, AppChooser.Companion.create(app, target, "Open with"))
                .create().startCommand(0, 2);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(sent + 1, broadcasts.size());
        Intent launch = broadcasts.get(sent);
        // A window app is launched through a different broadcast action than an ordinary activity.
        assertEquals("zalnovel.launch_internal_app", launch.getAction());
        Intent picked = launch.getParcelableExtra("targetIntentKey");
        assertEquals("com.zalnovel.apps.textviewer.TextViewer", picked.getComponent().getClassName());
    }
}
