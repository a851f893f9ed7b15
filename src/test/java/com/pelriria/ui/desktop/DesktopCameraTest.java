/*
 * Checks that the desktop starts the camera for a hosted app and relays the camera's result. A
 * "zalnovel.start_camera" broadcast names the app, a request code, a result key and the capture
 * intent. The desktop must start that intent for a result. When the result comes back, the latest
 * broadcast must be "zalnovel.result_camera", limited to this package, and carry the same values
 * along with the result code and the picture's data.
 */
package com.pelriria.ui.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelriria.testing.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** The desktop takes pictures for hosted apps: it starts the camera and relays its result as zalnovel.result_camera. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DesktopCameraTest {

    @Test
    public void aHostedAppsCameraRequestStartsTheCameraAndItsResultIsRelayed() {
        Launcher launcher = new Launcher();
        launcher.installApp("com.example.notes", "Notes");
        // The app's state is set up before the desktop starts, so the desktop loads with the notes
        // app present.
        ZalnovelDesktop desktop = launcher.launchToDesktop();

        // A hosted app asks for a picture.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        launcher.app.sendBroadcast(new Intent("zalnovel.start_camera")
                .putExtra("com.zalnovel.app.name", "Notes")
                .putExtra("zalnovel_request_code", 7)
                .putExtra("zalnovel_result_who", "who")
                .putExtra("zalnovel_camera_intent", capture));
        // The broadcast is delivered on the main looper, so nothing happens until it is settled.
        launcher.settle(Duration.ZERO);
        // peek leaves the request queued, so a result can still be delivered for it afterwards.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(desktop).peekNextStartedActivityForResult().intent.getAction());

        // The camera finishes with a picture and Android hands the result back to the desktop.
        Intent picture = new Intent().setData(Uri.parse("content://media/external/images/1"));
        // The return value says whether a started-for-result activity was found to answer.
        assertTrue(launcher.finishStartedForResult(desktop, Activity.RESULT_OK, picture));

        List<Intent> broadcasts = shadowOf(launcher.app).getBroadcastIntents();
        // The relay must be the most recent broadcast; any broadcast sent after it would make
        // these checks read the wrong intent.
        Intent relay = broadcasts.get(broadcasts.size() - 1);
        assertEquals("zalnovel.result_camera", relay.getAction());
        assertEquals(launcher.app.getPackageName(), relay.getPackage());
        assertEquals("Notes", relay.getStringExtra("com.zalnovel.app.name"));
        // The default of -1 differs from 7, so a missing extra fails rather than passing by
        // chance.
        assertEquals(7, relay.getIntExtra("zalnovel_request_code", -1));
        assertEquals("who", relay.getStringExtra("zalnovel_result_who"));
        // RESULT_OK is -1 and the default 0 is RESULT_CANCELED, so a missing result code fails
        // here.
        assertEquals(Activity.RESULT_OK, relay.getIntExtra("zalnovel_result_code", 0));
        // Only the data URI is compared, because the relayed intent is a different instance from
        // the one the camera returned.
        assertEquals(picture.getData(), ((Intent) relay.getParcelableExtra("zalnovel_camera_intent")).getData());
    }
}
