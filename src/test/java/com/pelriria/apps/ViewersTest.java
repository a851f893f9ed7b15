/*
 * Drives each built-in viewer under Robolectric: a test writes a file into the emulated external
 * storage, opens the file explorer, double-clicks the file and then checks the viewer window that
 * opens on it. openFromExplorer is the shared route for every test. song first registers a length
 * for the file with ShadowMediaPlayer so the music player has a duration, and picture writes a PNG
 * and settles the layout before handing back the image view. drawn and shownWhole map the
 * drawable's bounds through the image matrix into the parent's coordinates to judge how a picture
 * was fitted. Time-dependent checks step the clock with BuiltInApps.pass.
 */
package com.pelriria.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.pelriria.apps.explorer.Explorer;
import com.pelriria.apps.musicplayer.MusicPlayer;
import com.pelriria.apps.photo.PictureViewer;
import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.apps.textviewer.TextViewer;
import com.pelriria.apps.videoplayer.VideoControllerView;
import com.pelriria.apps.videoplayer.VideoPlayer;
import com.pelriria.controls.dock.DockAppViewModel;
import com.pelriria.controls.dock.DockAppsAdapter;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.zalnovel.apkwrap.SIO;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** The text viewer, music player, picture viewer and video player, each on a file the explorer opens with a double click. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ViewersTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own launcher.
     */
    private final Launcher launcher = new Launcher();
    /**
     * openFromExplorer double-clicks a bare file name, so each file must sit in the folder the
     * explorer shows first, which is this storage root.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    /**
     * Runs before each test and before any window opens, so the executor override is already in
     * place when the player starts its task.
     */
    @Before
    public void setUp() {
        // The music player refreshes its elapsed time through an AsyncTask; it runs here at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void textViewerShowsTheTextFile() throws IOException {
        // The try-with-resources closes the writer, so the text is on disk before the explorer
        // opens the file.
        try (FileWriter writer = new FileWriter(new File(storage, "notes.txt"))) {
            writer.write("hello explorer\nsecond line");
        }
        Window viewer = openFromExplorer("notes.txt", TextViewer.class);

        // The text area must hold the content exactly, newline included.
        assertEquals("hello explorer\nsecond line", BuiltInApps.text(viewer, R.id.editText_text_area));
    }

    @Test
    public void musicPlayerPlaysShowingElapsedAndTotalTimeAndPausesResumesRestartsAndSeeks() throws IOException {
        // The player starts playing on its own once it opens, so the first tap on the play button
        // below pauses it.
        Window player = openFromExplorer(song(185_000), MusicPlayer.class);
        View play = player.findViewById(R.id.musicplayer_play_button);
        assertEquals("00:00", BuiltInApps.text(player, R.id.musicplayer_cur_time));
        // song registered 185 000 ms, which is 185 s or 3 min 5 s, hence "03:05" as the total.
        assertEquals("03:05", BuiltInApps.text(player, R.id.musicplayer_total_time));
        // Ten seconds of play pass before the first tap, and the total time stays fixed while the
        // elapsed time runs.
        BuiltInApps.pass(launcher, Duration.ofSeconds(10));
        assertEquals("03:05", BuiltInApps.text(player, R.id.musicplayer_total_time));

        // The first tap pauses: the button then shows the play icon.
        BuiltInApps.tap(launcher, play);
        assertEquals(R.drawable.av_play, shown(play));
        BuiltInApps.pass(launcher, Duration.ofSeconds(1));
        int paused = elapsed(player);
        // The elapsed time covers at least 9 of the 10 s that passed, and it stays the same over
        // the next 5 s.
        assertTrue(paused >= 9);
        BuiltInApps.pass(launcher, Duration.ofSeconds(5));
        assertEquals(paused, elapsed(player));

        // Play goes on from where it paused.
        BuiltInApps.tap(launcher, play);
        // Over 3 s of resumed play the time grows by more than 0 and at most 3 s, so it neither
        // restarted nor jumped.
        assertEquals(R.drawable.av_pause, shown(play));
        BuiltInApps.pass(launcher, Duration.ofSeconds(3));
        assertTrue(elapsed(player) > paused && elapsed(player) <= paused + 3);

        // The previous button restarts the song, so 2 s later the elapsed time is at most 2.
        BuiltInApps.tap(launcher, player.findViewById(R.id.musicplayer_prev_button));
        BuiltInApps.pass(launcher, Duration.ofSeconds(2));
        assertTrue(elapsed(player) <= 2);

        // A tap on the seek bar moves the song to that share of its length.
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.musicplayer_seekBar);
        // The tap lands at 75% of the bar's width; the check asks only for progress above 60, not
        // exactly 75.
        BuiltInApps.tap(launcher, seekBar, 0.75f);
        // Progress is a percentage of the song's length, in integer arithmetic: progress 75 gives
        // 185000*75 = 13 875 000, /100 = 138 750 ms, /1000 = 138 s.
        int at = 185_000 * seekBar.getProgress() / 100 / 1000;
        assertTrue(seekBar.getProgress() > 60);
        BuiltInApps.pass(launcher, Duration.ofSeconds(2));
        // After 2 more seconds the time lies between the seek point and 2 s past it.
        assertTrue(elapsed(player) >= at && elapsed(player) <= at + 2);
    }

    @Test
    public void pictureViewerFitsATallPictureIntoItsWindow() throws IOException {
        // A 100×300 picture is three times as tall as it is wide, so in the landscape window its
        // height is the side that must fit.
        ImageView image = picture(100, 300);
        assertTrue(shownWhole(image));
        // The picture keeps its shape.
        assertEquals(3.0, drawn(image).height() / drawn(image).width(), 0.1);
    }

    @Test
    public void pictureViewerFitsAVeryWidePictureToTheWidthOfItsWindow() throws IOException {
        // An 800×80 picture is ten times as wide as it is tall, so its width limits the fit and
        // must reach within 5 px of the body's width.
        ImageView image = picture(800, 80);
        // The image's parent is the body the picture is fitted into.
        View body = (View) image.getParent();
        assertTrue(shownWhole(image));
        assertTrue(drawn(image).width() >= body.getWidth() - 5);
    }

    @Test
    public void pictureViewerShowsA5To4PictureWholeAfterMaximizeAndRestore() throws IOException {
        // 750×600 is a 5:4 picture.
        ImageView image = picture(750, 600);
        View body = (View) image.getParent();
        // The width is taken before maximizing so the test can tell that the window grew and then
        // came back to this same size.
        int width = body.getWidth();
        assertTrue(shownWhole(image));

        Window viewer = BuiltInApps.window(launcher, PictureViewer.class);
        // The same maximize button also restores, so the second click returns the window to its
        // first size; each time the picture must be refitted, not merely stay inside.
        viewer.findViewById(SIO.id.maximize).performClick();
        launcher.await(() -> body.getWidth() > width && shownWhole(image));
        viewer.findViewById(SIO.id.maximize).performClick();
        launcher.await(() -> body.getWidth() == width && shownWhole(image));
    }

    @Test
    public void aViewerTheExplorerOpenedIsInTheDockAndTheStartPanelShowsThatWindow() throws IOException {
        Window player = openFromExplorer(song(185_000), MusicPlayer.class);
        // The dock and the start panel button are looked up in the task bar's window at index 0.
        View taskBar = launcher.host.get(TaskBar.class).getWindow(0);
        launcher.await(() -> dockItem(taskBar, "Music Player") != null);

        // Minimizing takes the window out of the launcher's list, and a tap on the dock item
        // brings back the same Window object.
        BuiltInApps.tap(launcher, player.findViewById(SIO.id.minimize));
        assertFalse(launcher.windows().contains(player));
        BuiltInApps.tap(launcher, dockItem(taskBar, "Music Player"));
        launcher.await(() -> launcher.windows().contains(player));

        BuiltInApps.tap(launcher, taskBar.findViewById(R.id.ivStartPanel));
        RecyclerView apps = BuiltInApps.window(launcher, StartPanel.class).findViewById(R.id.rv_app_list);
        launcher.await(() -> Desktop.labels(apps).contains("Music Player"));
        // Launching from the start panel while the player is open must not make a second one: one
        // existing id, and the same window still shown.
        Desktop.row(apps, "Music Player").performClick();
        BuiltInApps.pass(launcher, Duration.ofSeconds(3));
        assertEquals(1, launcher.host.get(MusicPlayer.class).getExistingIds().size());
        assertTrue(launcher.windows().contains(player));
    }

    @Test
    public void videoPlayerPlaysTheFileAndATapTogglesItsControls() throws IOException {
        File clip = new File(storage, "clip.mp4");
        // Closing the stream at once leaves an empty file; the explorer chooses the viewer by the
        // file, and the video being ready is simulated below.
        new FileOutputStream(clip).close();
        Window window = openFromExplorer("clip.mp4", VideoPlayer.class);
        VideoView video = (VideoView) window.findViewById(R.id.videos);
        ViewGroup anchor = (ViewGroup) window.findViewById(R.id.videoSurfaceContainer);
        // The video view must point at the file's URI.
        assertEquals(Uri.fromFile(clip).toString(), shadowOf(video).getVideoURIString());
        // R.id.reals shows until the video is prepared, then turns GONE.
        assertTrue(window.findViewById(R.id.reals).isShown());

        // The media framework has the video ready.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer() {
            // The anonymous MediaPlayer hands a 1280×720 video size to the prepared listener.
            @Override
            public int getVideoWidth() {
                return 1280;
            }

            @Override
            public int getVideoHeight() {
                return 720;
            }
        });
        // Lets the work queued by onPrepared run before the visibility is checked.
        launcher.settle(Duration.ZERO);
        assertEquals(View.GONE, window.findViewById(R.id.reals).getVisibility());

        BuiltInApps.tap(launcher, window.findViewById(R.id.videoSurface));
        // The first tap adds the controls as the anchor's last child.
        View controls = anchor.getChildAt(anchor.getChildCount() - 1);
        assertTrue(controls instanceof VideoControllerView);
        assertTrue(controls.isShown());
        BuiltInApps.tap(launcher, window.findViewById(R.id.videoSurface));
        // The second tap removes them from the anchor, which leaves them with no parent.
        assertNull(controls.getParent());
    }

    /** A song of the given length on the storage, as the media framework reads it. */
    private String song(int millis) throws IOException {
        // The fixed name means every call writes the same file.
        File song = new File(storage, "song.mp3");
        new FileOutputStream(song).close();
        // Robolectric's media player reports this duration for the path; the second MediaInfo
        // argument is a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        // Only the name is returned, because the explorer's rows are found by the name they show.
        return song.getName();
    }

    /** Opens the explorer from the desktop and double-clicks the file there: the viewer opens on it. */
    private Window openFromExplorer(String file, Class<? extends PelririaFramework> viewer) {
        Explorer.open(launcher).doubleClick(file);
        return BuiltInApps.window(launcher, viewer);
    }

    /** A picture of the size on the storage, opened from the explorer; returns its view once fitted. */
    private ImageView picture(int width, int height) throws IOException {
        // PNG is lossless, so the quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(storage, "picture.png"))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Window viewer = openFromExplorer("picture.png", PictureViewer.class);
        // Two seconds of settling let the viewer decode and lay out the picture before its matrix
        // is read.
        launcher.settle(Duration.ofSeconds(2));
        return (ImageView) viewer.findViewById(R.id.photo_image_viewer);
    }

    /** Where the picture is drawn, in its body's coordinates. */
    private static RectF drawn(ImageView image) {
        // Starts from the drawable's own bounds, maps them through the image matrix (the fit's
        // scale and shift), then moves them by the view's position and padding into the parent's
        // coordinates.
        RectF at = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(at);
        at.offset(image.getLeft() + image.getPaddingLeft(), image.getTop() + image.getPaddingTop());
        return at;
    }

    /** Whether the picture shows whole in its body, touching the body's width or its height. */
    private static boolean shownWhole(ImageView image) {
        View body = (View) image.getParent();
        RectF at = drawn(image);
        // The picture must lie inside all four edges and come within 5 px of filling the body's
        // width or its height.
        return at.left >= 0 && at.top >= 0 && at.right <= body.getWidth() && at.bottom <= body.getHeight()
                && (at.width() >= body.getWidth() - 5 || at.height() >= body.getHeight() - 5);
    }

    /** The dock's item of the app with the label, or null. */
    private static View dockItem(View taskBar, String label) {
        RecyclerView dock = taskBar.findViewById(R.id.rvPinnedApps);
        List<DockAppViewModel> items = ((DockAppsAdapter) dock.getAdapter()).getViewModels();
        // An item counts only when its view holder is bound; an unbound item gives null, just as a
        // missing label does.
        for (int i = 0; i < items.size(); i++) {
            if (label.equals(items.get(i).appInfo().getLabel()) && dock.findViewHolderForAdapterPosition(i) != null) {
                return dock.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** The elapsed time the player shows, in seconds. */
    private static int elapsed(Window player) {
        // The shown time is "mm:ss"; for example, "03:05" gives 3*60+5 = 185 seconds.
        String[] time = BuiltInApps.text(player, R.id.musicplayer_cur_time).split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /**
     * Returns the resource id the button's drawable was made from, which tells the play icon from
     * the pause icon.
     */
    private static int shown(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
