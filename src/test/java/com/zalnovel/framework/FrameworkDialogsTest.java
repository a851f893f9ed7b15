/*
 * Robolectric tests of the framework's dialogs: SimpleDialogBuilder's ok and cancel buttons each
 * run their own listener and dismiss the dialog, and PermissionManager.askPermission opens
 * OverlayDialogActivity when overlay drawing is denied and PermissionDialogActivity when it is
 * allowed. Each dialog activity is built by hand from the intent Robolectric recorded for it. Its
 * ok button opens a settings screen, and its cancel button sends a status broadcast.
 */
package com.zalnovel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zalnovel.apkwrap.SIO;
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes;
import com.zalnovel.framework.support.PermissionManager;
import com.zalnovel.framework.views.OverlayDialogActivity;
import com.zalnovel.framework.views.PermissionDialogActivity;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkDialogsTest {

    /**
     * Context for the builder and PermissionManager, and also where Robolectric records the
     * activities started and the broadcasts sent, which the tests read back through shadowOf(app).
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void simpleDialogCallsItsListenerAndCloses() {
        // clicks[0] counts runs of the ok listener and clicks[1] runs of the cancel listener; an
        // array is used because a lambda may only capture effectively final locals.
        int[] clicks = new int[2];
        SimpleDialogBuilder builder = new SimpleDialogBuilder(app).title("Title").body("Body")
                .okListener(() -> clicks[0]++).cancelListener(() -> clicks[1]++);

        AlertDialog ok = builder.buildDialog();
        ok.show();
        ok.findViewById(SIO.id.dialog_btn_ok).performClick();
        assertEquals(1, clicks[0]);
        assertFalse(ok.isShowing());

        // A second dialog from the same builder keeps both listeners, so its cancel path can be
        // checked separately.
        AlertDialog cancel = builder.buildDialog();
        cancel.show();
        cancel.findViewById(SIO.id.dialog_btn_cancel).performClick();
        assertEquals(1, clicks[1]);
        // The ok count is still 1, so the cancel button did not also run the ok listener.
        assertEquals(1, clicks[0]);
        assertFalse(cancel.isShowing());
    }

    @Test
    public void missingOverlayPermissionLeadsToOverlaySettings() {
        ShadowSettings.setCanDrawOverlays(false);
        new PermissionManager(app).askPermission("Explorer");

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(OverlayDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // Robolectric only records the intent and does not start the activity, so the test builds
        // it from that intent; setup() takes it through create, start and resume so its buttons
        // exist.
        Activity activity = Robolectric.buildActivity(OverlayDialogActivity.class, dialog).setup().get();
        activity.findViewById(SIO.id.dialog_btn_ok).performClick();

        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingRuntimePermissionLeadsToAppSettingsAndCancelTellsDesktop() {
        // With overlay drawing allowed, the same askPermission call leads to
        // PermissionDialogActivity instead.
        ShadowSettings.setCanDrawOverlays(true);
        new PermissionManager(app).askPermission("Explorer");

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionDialogActivity.class.getName(), dialog.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(PermissionDialogActivity.class, dialog).setup().get();
        activity.findViewById(SIO.id.dialog_btn_ok).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app details screen is addressed by a package: URI made from this app's package name.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());

        // A fresh instance from the same intent is used to test the cancel button on its own.
        Activity again = Robolectric.buildActivity(PermissionDialogActivity.class, dialog).setup().get();
        again.findViewById(SIO.id.dialog_btn_cancel).performClick();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked, since others may have been sent before it.
        Intent status = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.zalnovel.app.status.update", status.getAction());
        assertEquals("Explorer", status.getStringExtra("com.zalnovel.app.name"));
        assertEquals(ZalnovelAppStatusTypes.CANCEL_PERMISSION_STATUS,
                status.getSerializableExtra("com.zalnovel.app.status"));
    }
}
