package com.pelriria.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelriria.apps.minesweeper.MineSweeper;
import com.pelriria.apps.musicplayer.MusicPlayer;
import com.pelriria.apps.photo.PictureViewer;
import com.pelriria.apps.videoplayer.VideoControllerView;
import com.pelriria.apps.videoplayer.VideoPlayer;
import com.pelriria.os.R;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The older built-in apps in the app list, and the viewers, players and game on their own. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void appsAreListedForTheDesktop() {
        Intent intent = new Intent("com.zalnovel.APP").addCategory("com.zalnovel.category.ZALNOVEL");
        List<String> labels = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            labels.add(info.loadLabel(app.getPackageManager()).toString());
            assertTrue(info.serviceInfo.getIconResource() != 0);
        }
        for (String label : new String[] {"File Explorer", "Text Viewer", "Music Player", "Photo",
                "Video Player", "MineSweeper", "Browser"}) {
            assertTrue(label, labels.contains(label));
        }
    }

    @Test
    public void musicPlayerShowsTotalTimeAndElapsedTime() throws Exception {
        File song = new File(storage, "song.mp3");
        new FileOutputStream(song).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()),
                new ShadowMediaPlayer.MediaInfo(185000, 0));
        hand("musicurl", song);

        Window window = start(MusicPlayer.class, 7).getWindow(7);
        assertEquals("03:05", text(window, R.id.musicplayer_total_time));
        assertEquals("00:00", text(window, R.id.musicplayer_cur_time));

        // The elapsed time is refreshed every second through an AsyncTask, run here at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("03:05", text(window, R.id.musicplayer_total_time));
        assertTrue(text(window, R.id.musicplayer_cur_time).matches("00:0[1-3]"));
    }

    @Test
    public void pictureViewerFitsAPictureIntoItsWindow() throws Exception {
        File picture = new File(storage, "tall.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        hand("galleryurl", picture);

        Window window = start(PictureViewer.class, 8).getWindow(8);
        ImageView image = (ImageView) window.findViewById(R.id.photo_image_viewer);
        assertNotNull(image.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup.LayoutParams fitted = image.getLayoutParams();
        assertTrue(fitted.width > 0 && fitted.width <= window.getWidth());
        assertTrue(fitted.height > 0 && fitted.height <= window.getHeight());
    }

    @Test
    public void videoPlayerTogglesItsControlsOnceThePlayerIsPrepared() {
        hand("videourl", new File(storage, "clip.mp4"));
        Window window = start(VideoPlayer.class, 9).getWindow(9);
        VideoView video = (VideoView) window.findViewById(R.id.videos);
        ViewGroup anchor = (ViewGroup) window.findViewById(R.id.videoSurfaceContainer);

        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 1280;
            }

            @Override
            public int getVideoHeight() {
                return 720;
            }
        });
        assertEquals(View.GONE, window.findViewById(R.id.reals).getVisibility());

        window.findViewById(R.id.videoSurface).performClick();
        View controls = anchor.getChildAt(anchor.getChildCount() - 1);
        assertTrue(controls instanceof VideoControllerView);
        assertTrue(controls.isShown());
        window.findViewById(R.id.videoSurface).performClick();
        assertNull(controls.getParent());
    }

    @Test
    public void mineSweeperDealsA15By15Board() {
        Window window = start(MineSweeper.class, 10).getWindow(10);
        TableLayout table = (TableLayout) window.findViewById(R.id.minesweeper_main_table);
        assertEquals(15, table.getChildCount());
        assertEquals(15, ((TableRow) table.getChildAt(0)).getChildCount());
    }

    private <T extends PelririaFramework> T start(Class<T> cls, int id) {
        return Robolectric.buildService(cls, new Intent(app, cls).setAction("SHOW").putExtra("id", id))
                .create().startCommand(0, 1).get();
    }

    /** Hands a file over as the file explorer does. */
    private void hand(String key, File file) {
        app.getSharedPreferences("option", Context.MODE_PRIVATE).edit()
                .putString(key, Uri.fromFile(file).toString()).commit();
    }

    private static String text(Window window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }
}
