/*
 * Tests the start panel on a Desktop helper with three extra packages installed. The panel opens
 * and closes from the start button and lists apps in sorted order. It searches with highlighted
 * matches, scrolls by a fast-scroll alphabet, launches windowed and full-screen apps, and drags
 * apps onto the desktop, the task bar or a cancel zone. startApp builds a fresh desktop before
 * each test. The helpers inject events as a window would receive them, then settle the launcher,
 * so assertions see the state after the app's queued work has run. The alphabet tests draw the
 * panel first, because the list sets up its letters while drawing.
 */
package com.pelriria.apps.startpanel;

import static com.pelriria.apps.Desktop.labels;
import static com.pelriria.apps.Desktop.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelriria.apps.Desktop;
import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.controls.dock.DockAppViewModel;
import com.pelriria.controls.dock.DockAppsAdapter;
import com.pelriria.os.R;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.widgets.FastScrollRecyclerView;
import com.pelriria.testing.Drag;
import com.pelriria.testing.OtherApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The start panel from the app's start: the task bar's start button opens it over the desktop; it
 * lists the launchable apps (the app's own windowed apps from its manifest and other packages'
 * launcher activities), searches them, launches them and drags them to the desktop or task bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartPanelTest {

    /** The three apps installed and the app's own windowed apps, from A to Z. */
    private static final List<String> APPS = Arrays.asList("apple Maps", "Browser", "File Explorer",
            "Get Zalnovel apps", "Mango Mail", "MineSweeper", "Music Player", "Photo", "Task Manager", "Text Viewer",
            "Video Player", "Zebra Notes");

    /**
     * Rebuilt by startApp before each test, so no state carries from one test to the next.
     */
    private Desktop desktop;

    @Before
    public void startApp() {
        // One label begins in lower case, yet APPS expects apple Maps before Browser, so the sort
        // must ignore case.
        desktop = new Desktop()
                .install("com.example.zebra", "Zebra Notes")
                .install("com.example.apple", "apple Maps")
                .install("com.example.mango", "Mango Mail")
                .start();
    }

    @Test
    public void startButtonOpensThePanelWithTheAppsFromAToZAndClosesIt() {
        View panel = desktop.openStartPanel();
        assertEquals(APPS, labels(list(panel)));
        // The start button stays selected for as long as the panel is open.
        assertTrue(desktop.startButton().isSelected());

        // A second click on the start button closes the panel, removing both its window and the
        // host's StartPanel.
        desktop.startButton().performClick();
        desktop.launcher.settle(Duration.ZERO);
        assertFalse(desktop.launcher.windows().contains(panel));
        assertNull(desktop.launcher.host.get(StartPanel.class));
        assertFalse(desktop.startButton().isSelected());

        // Reopening gives the full list again, so closing leaves no filter behind.
        assertEquals(APPS, labels(list(desktop.openStartPanel())));
    }

    @Test
    public void searchKeepsTheAppsWhoseLabelHoldsTheTextAndHighlightsEachMatch() {
        View panel = desktop.openStartPanel();
        EditText search = panel.findViewById(R.id.edt_search);
        assertTrue(search.hasFocus());

        // Matching ignores case: MA matches Ma at 6-8 in apple Maps, at 0-2 and 6-8 in Mango Mail,
        // and at 5-7 in Task Manager, with each end exclusive.
        search.setText("MA");
        // The filter applies asynchronously, so the test waits for the count before it reads the
        // rows.
        desktop.launcher.await(() -> labels(list(panel)).size() == 3);
        assertEquals(Arrays.asList("apple Maps", "Mango Mail", "Task Manager"), labels(list(panel)));
        assertEquals(Arrays.asList("6-8"), highlights(row(list(panel), "apple Maps")));
        assertEquals(Arrays.asList("0-2", "6-8"), highlights(row(list(panel), "Mango Mail")));
        assertEquals(Arrays.asList("5-7"), highlights(row(list(panel), "Task Manager")));

        // Clearing the search brings back every app and removes the highlight spans.
        search.setText("");
        desktop.launcher.await(() -> labels(list(panel)).size() == APPS.size());
        assertTrue(highlights(row(list(panel), "Mango Mail")).isEmpty());
    }

    @Test
    public void slidingAlongTheAlphabetReachesEachLetter() {
        View panel = openPanelWithAlphabet();
        FastScrollRecyclerView list = list(panel);

        // The finger slides down the alphabet at the list's right edge, over each letter where
        // it is drawn, from the first to the last.
        float[] drawn = drawnLetters(list);
        // Two pixels inside the list's right edge, where the alphabet is drawn.
        float x = list.getWidth() - 2;
        touch(panel, list, MotionEvent.ACTION_DOWN, x, drawn[0]);
        for (int i = 0; i < drawn.length; i++) {
            touch(panel, list, MotionEvent.ACTION_MOVE, x, drawn[i]);
            // Each move over a letter's drawn middle must select that letter, in the order of
            // list.sections.
            assertEquals(list.sections[i], list.section);
        }
        // After lifting at the last letter, the list has scrolled so that Zebra Notes is bound,
        // and crossing the T did not open the Task Manager.
        touch(panel, list, MotionEvent.ACTION_UP, x, drawn[drawn.length - 1]);
        desktop.launcher.settle(Duration.ofMillis(200));
        assertTrue(labels(list).contains("Zebra Notes"));
        assertNull(desktop.launcher.host.get(TaskManager.class));
    }

    @Test
    public void tapOnEachLetterOfTheAlphabetScrollsTheListToItAndLaunchesNothing() {
        // A label starting with a digit adds the section 7 ahead of the letters.
        desktop.install("com.example.seven", "7 Seas");
        View panel = openPanelWithAlphabet();
        FastScrollRecyclerView list = list(panel);
        // The alphabet follows the list as a search changes it.
        int apps = list.getAdapter().getItemCount();
        EditText search = panel.findViewById(R.id.edt_search);
        // The text filler matches only the 18 filler apps, so 7 Seas drops out, and drawing again
        // rebuilds the alphabet without the 7.
        search.setText("filler");
        desktop.launcher.await(() -> labels(list).stream().allMatch(label -> label.endsWith("filler")));
        draw(panel);
        assertFalse(Arrays.asList(list.sections).contains("7"));
        search.setText("");
        desktop.launcher.await(() -> list.getAdapter().getItemCount() == apps);
        draw(panel);
        // With the search cleared and the list drawn again, 7 returns and sorts before every
        // letter.
        assertEquals("7", list.sections[0]);
        // Baseline of started activities; tapping the letters must add none.
        int started = desktop.launcher.otherActivities().size();

        // Each letter is tapped in the middle of where it is drawn; the last one lies over an
        // app's row of the list.
        float[] drawn = drawnLetters(list);
        for (int i = 0; i < drawn.length; i++) {
            String letter = list.sections[i];
            // A tap is a down and an up at the same point: the down selects the letter, and after
            // the up the first row of that letter, taken from the adapter's map, must be bound.
            touch(panel, list, MotionEvent.ACTION_DOWN, list.getWidth() - 2, drawn[i]);
            assertEquals(letter, list.section);
            touch(panel, list, MotionEvent.ACTION_UP, list.getWidth() - 2, drawn[i]);
            desktop.launcher.settle(Duration.ofMillis(200));
            int first = ((StartPanelAdapter) list.getAdapter()).getMapIndex().get(letter);
            assertTrue(letter, list.findViewHolderForAdapterPosition(first) != null);
        }
        assertTrue(labels(list).contains("Zebra Notes"));
        assertEquals(started, desktop.launcher.otherActivities().size());
        assertTrue(desktop.launcher.windows().contains(panel));
    }

    @Test
    public void alphabetKeepsItsSizeWhenThePanelOpensAgain() {
        // A scaling factor of 1.3 is set before the first open; the alphabet's scaledHeight must
        // then be the same on the second open.
        new SystemSettingManager(desktop.launcher.app, desktop.launcher.app.getSharedPreferences("option", 0))
                .setScalingFactor(1.3f);
        View panel = desktop.openStartPanel();
        draw(panel);
        float first = list(panel).scaledHeight;
        desktop.startButton().performClick();
        desktop.launcher.settle(Duration.ZERO);

        panel = desktop.openStartPanel();
        draw(panel);
        assertEquals(first, list(panel).scaledHeight, 0f);
    }

    @Test
    public void tapLaunchesAWindowedAppAndClosesThePanel() {
        View panel = desktop.openStartPanel();
        // The Task Manager is a windowed app, so clicking it opens its window and closes the
        // panel.
        row(list(panel), "Task Manager").performClick();
        desktop.launcher.await(() -> desktop.launcher.host.get(TaskManager.class) != null);
        assertTrue(desktop.window(R.id.rvTaskManager).isShown());
        assertFalse(desktop.launcher.windows().contains(panel));
        assertNull(desktop.launcher.host.get(StartPanel.class));
    }

    @Test
    public void tapBringsBackAWindowedAppFromBehindOneWhoseNameHoldsItsName() {
        // Adds an app pack with the windowed apps Notes and NotesPro, whose names overlap, and
        // broadcasts it so the panel lists both.
        OtherApps.installAppPack("com.zalnovel.apps.notes.Notes", "com.zalnovel.apps.notes.NotesPro");
        OtherApps.broadcastPackage(Intent.ACTION_PACKAGE_ADDED, OtherApps.APP_PACK, false);
        // Opens Notes, then NotesPro, then Notes again, each time through a search, so the third
        // tap must find the Notes already running.
        for (String app : Arrays.asList("Notes", "NotesPro", "Notes")) {
            View panel = desktop.openStartPanel();
            ((EditText) panel.findViewById(R.id.edt_search)).setText(app);
            desktop.launcher.await(() -> labels(list(panel)).contains(app));
            row(list(panel), app).performClick();
            desktop.launcher.settle(Duration.ZERO);
        }
        // The host records the intents it did not handle itself; the last one, from the third tap,
        // must be SHOW for the Notes class and not for NotesPro.
        List<Intent> sent = desktop.launcher.host.unhandled();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("SHOW", last.getAction());
        assertEquals("com.zalnovel.apps.notes.Notes", last.getComponent().getClassName());
    }

    @Test
    public void tapLaunchesAnAndroidAppFullScreenAndClosesThePanel() {
        View panel = desktop.openStartPanel();
        // A package's launcher activity starts as another app's activity, with its full component.
        row(list(panel), "Zebra Notes").performClick();
        desktop.launcher.settle(Duration.ZERO);
        List<Intent> started = desktop.launcher.otherActivities();
        assertEquals(new ComponentName("com.example.zebra", "com.example.zebra.Main"),
                started.get(started.size() - 1).getComponent());
        assertFalse(desktop.launcher.windows().contains(panel));
        assertNull(desktop.launcher.host.get(StartPanel.class));
    }

    @Test
    public void tapOnAnAppThatCannotStartTellsSoAndKeepsThePanel() {
        View panel = desktop.openStartPanel();
        // The app's launcher activity goes away while the panel lists it.
        shadowOf(desktop.launcher.app.getPackageManager()).removeActivity(
                new ComponentName("com.example.zebra", "com.example.zebra.Main"));
        // The click cannot start the removed activity, so the panel stays and the screen shows the
        // activity-not-found message.
        row(list(panel), "Zebra Notes").performClick();
        desktop.launcher.settle(Duration.ZERO);
        assertTrue(desktop.launcher.windows().contains(panel));
        assertTrue(desktop.launcher.screen().contains(desktop.launcher.app.getString(R.string.activity_not_found)));
    }

    @Test
    public void longPressDragsAnAppOntoTheDesktop() throws Exception {
        View panel = desktop.openStartPanel();
        // A long press puts the panel into drag mode, showing the cancel icon and hiding the
        // list's content.
        longPress(panel, "Zebra Notes");
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_cancel).getVisibility());
        assertEquals(View.GONE, content(panel).getVisibility());

        // The drag events are delivered by hand: started to every window, then a location and a
        // drop on the panel at 640, 300, the middle of a 1280 by 720 screen, then ended with
        // success.
        dragStarted();
        drag(panel, DragEvent.ACTION_DRAG_LOCATION, 640, 300, false);
        drag(panel, DragEvent.ACTION_DROP, 640, 300, false);
        dragEnded(true);
        desktop.launcher.await(() -> desktopLabels().contains("Zebra Notes"));
        assertFalse(desktop.launcher.windows().contains(panel));
    }

    @Test
    public void dragOutOfThePanelOntoTheTaskBarPinsTheApp() throws Exception {
        View panel = desktop.openStartPanel();
        longPress(panel, "Zebra Notes");

        dragStarted();
        // The drag moves low in the panel, exits it and is dropped on the task bar, which pins the
        // package to the dock and adds nothing to the desktop.
        drag(panel, DragEvent.ACTION_DRAG_LOCATION, 300, 600, false);
        // The pointer crosses into the task bar window below the panel.
        drag(panel, DragEvent.ACTION_DRAG_EXITED, 0, 0, false);
        drag(desktop.taskBar(), DragEvent.ACTION_DRAG_LOCATION, 300, 20, false);
        drag(desktop.taskBar(), DragEvent.ACTION_DROP, 300, 20, false);
        dragEnded(true);
        desktop.launcher.await(() -> pinned().contains("com.example.zebra"));
        assertFalse(desktop.launcher.windows().contains(panel));
        assertFalse(desktopLabels().contains("Zebra Notes"));
    }

    @Test
    public void dropInTheCancelZoneAddsAndPinsNothing() throws Exception {
        View panel = desktop.openStartPanel();
        longPress(panel, "Zebra Notes");
        ImageView cancel = panel.findViewById(R.id.iv_cancel);

        dragStarted();
        // A point ten pixels inside the panel's right edge lies in the cancel zone, and hovering
        // there switches the cancel icon to remove_icon_100.
        drag(panel, DragEvent.ACTION_DRAG_LOCATION, panel.getWidth() - 10, 300, false);
        assertEquals(R.drawable.remove_icon_100, shadowOf(cancel.getDrawable()).getCreatedFromResId());
        drag(panel, DragEvent.ACTION_DROP, panel.getWidth() - 10, 300, false);
        // The drag ends without success, and afterwards the panel is back to normal: cancel
        // hidden, content shown, nothing added or pinned.
        dragEnded(false);
        desktop.launcher.settle(Duration.ofSeconds(1));

        assertTrue(desktop.launcher.windows().contains(panel));
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(View.VISIBLE, content(panel).getVisibility());
        assertFalse(desktopLabels().contains("Zebra Notes"));
        assertTrue(pinned().isEmpty());
    }

    // -- what the screen shows --

    /** Installs apps from B to S, so the list is longer than the panel, and opens it, drawn once (the alphabet is set up then). */
    private View openPanelWithAlphabet() {
        // Installs 18 fillers, B to S, so that Zebra Notes is pushed past the visible rows.
        for (char c = 'B'; c <= 'S'; c++) {
            desktop.install("com.example.filler" + c, c + " filler");
        }
        View panel = desktop.openStartPanel();
        FastScrollRecyclerView list = list(panel);
        desktop.launcher.await(() -> labels(list).contains("B filler"));
        // Zebra Notes must start out of view, so that finding it later proves the list scrolled.
        assertFalse(labels(list).contains("Zebra Notes"));
        draw(panel);
        return panel;
    }

    /**
     * The middle of each letter of the alphabet as the list draws it, in the list's coordinates: a
     * capital is about 0.7 of the text size tall, so its middle lies 0.35 of it above the baseline.
     */
    private static float[] drawnLetters(FastScrollRecyclerView list) {
        // The alphabet's text size, used to pick the letters out of everything else the list
        // draws.
        float size = list.getResources().getDimension(R.dimen.start_panel_alphabet_text_size);
        List<String> letters = Arrays.asList(list.sections);
        float[] middles = new float[letters.size()];
        // Overriding drawText on a scratch canvas records where the list draws each letter without
        // reading any pixels.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Only text drawn at the alphabet's size that equals a section is taken, so app
                // labels are ignored; a letter drawn twice keeps its last position.
                if (paint.getTextSize() == size && letters.contains(text)) {
                    // For example, a text size of 20 with a baseline at y 100 gives a middle at
                    // 100 - 7 = 93.
                    middles[letters.indexOf(text)] = y - 0.35f * size;
                }
            }
        });
        return middles;
    }

    private static FastScrollRecyclerView list(View panel) {
        return panel.findViewById(R.id.rv_app_list);
    }

    private static View content(View panel) {
        return panel.findViewById(R.id.main_layout).findViewById(R.id.content);
    }

    /**
     * Collects each background-colour span on the row's label as start-end, sorted as strings; a
     * label without spans gives an empty list.
     */
    private static List<String> highlights(View row) {
        CharSequence text = ((TextView) row.findViewById(R.id.tvAppName)).getText();
        List<String> ranges = new ArrayList<>();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (BackgroundColorSpan span : spanned.getSpans(0, text.length(), BackgroundColorSpan.class)) {
                ranges.add(spanned.getSpanStart(span) + "-" + spanned.getSpanEnd(span));
            }
        }
        Collections.sort(ranges);
        return ranges;
    }

    private List<String> desktopLabels() {
        List<String> labels = new ArrayList<>();
        // Reads the desktop grid in the front activity, keeping only bound labels that are shown.
        RecyclerView grid = desktop.launcher.front().findViewById(R.id.zalnovel_desktop_application_list_layout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.drawer_app_label);
            if (label != null && label.isShown()) {
                labels.add(label.getText().toString());
            }
        }
        return labels;
    }

    /** The packages of the apps pinned in the task bar's dock. */
    private List<String> pinned() {
        RecyclerView dock = desktop.taskBar().findViewById(R.id.rvPinnedApps);
        List<String> packages = new ArrayList<>();
        // Reads the dock adapter's view models, so pinned apps count even if their rows are not
        // bound.
        for (DockAppViewModel app : ((DockAppsAdapter) dock.getAdapter()).getViewModels()) {
            packages.add(app.appInfo().getPackageName());
        }
        return packages;
    }

    // -- what the user and the system do --

    private static void draw(View window) {
        // Drawing onto an offscreen bitmap the size of the window runs the views' draw code, where
        // the list sets up its alphabet.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A touch as the window receives it, at a point given in the view's coordinates. */
    private void touch(View window, View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The event goes to the window's root, so the point is the view's location in its window
        // plus the given offset.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
        window.dispatchTouchEvent(event);
        // The obtained event is recycled once it has been dispatched.
        event.recycle();
        desktop.launcher.settle(Duration.ZERO);
    }

    private void longPress(View panel, String label) {
        row(list(panel), label).performLongClick();
        desktop.launcher.settle(Duration.ZERO);
    }

    /** The system tells every window that a drag started. */
    private void dragStarted() throws Exception {
        // Every window gets the start of the drag, so the task bar can accept a drop later on.
        for (View window : desktop.launcher.windows()) {
            drag(window, DragEvent.ACTION_DRAG_STARTED, 0, 0, false);
        }
    }

    /** The system tells every window that the drag ended. */
    private void dragEnded(boolean result) throws Exception {
        for (View window : desktop.launcher.windows()) {
            drag(window, DragEvent.ACTION_DRAG_ENDED, 0, 0, result);
        }
    }

    /** Delivers a drag event to a window as the system does (see {@link Drag#send}), then lets the app run. */
    private void drag(View window, int action, float x, float y, boolean result) {
        // The launcher is settled after each event, so the app's reaction is done before the next
        // event arrives.
        Drag.send(window, action, x, y, result);
        desktop.launcher.settle(Duration.ZERO);
    }
}
