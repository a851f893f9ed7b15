/*
 * Drives desktop shortcuts through whole drag-and-drop sequences. Each test presses a shortcut,
 * and Drag starts from its centre over a snapshot of the launcher's windows, then moves and drops
 * or ends on chosen windows. The launcher is then awaited until labels or the dock change. The
 * tests cover swapping two slots, deleting over the remove bar (whose icon reflects whether the
 * drag is inside the delete zone), pinning to the task bar's dock, and a start-panel drop on a
 * taken slot going to the first free one.
 */
package com.pelriria.ui.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelriria.controls.dock.DockAppViewModel;
import com.pelriria.controls.dock.DockAppsAdapter;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.testing.Drag;
import com.pelriria.testing.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Dragging a desktop shortcut: onto another slot, onto the remove bar, onto the task bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DesktopDragAndDropTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void droppingAShortcutOnAnotherSwapsThem() throws Exception {
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = launcher.launchToDesktop();
        // Centres are read before any change, in coordinates of the desktop window.
        float[] from = Home.center(desktop, Home.GET_APPS);
        float[] to = Home.center(desktop, Home.TASK_MANAGER);
        View window = Home.window(desktop);

        // The press comes first, so the drag starts from a held shortcut.
        Home.press(desktop, Home.GET_APPS);
        new Drag().start(from[0], from[1], windows())
                .move(window, to[0], to[1]).drop(window, to[0], to[1]).end();

        // await waits until the swap shows, since it happens after the drop is processed on the
        // looper.
        launcher.await(() -> "Get Zalnovel apps".equals(Home.label(desktop, Home.TASK_MANAGER)));
        assertEquals("Task Manager", Home.label(desktop, Home.GET_APPS));
        // The target slot stays visible after the swap rather than left hidden from the drag.
        assertEquals(View.VISIBLE, Home.cell(desktop, Home.TASK_MANAGER).getVisibility());
    }

    @Test
    public void droppingAShortcutOnTheRemoveBarRemovesItAndALaterDragRemovesNothing() throws Exception {
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = launcher.launchToDesktop();
        View window = Home.window(desktop);
        float[] from = Home.center(desktop, Home.TASK_MANAGER);
        // The remove bar stands at the right edge; the delete zone starts half an icon before it.
        float nearBar = window.getWidth() - px(R.dimen.remove_app_bar_size) - px(R.dimen.zalnovel_launcher_app_icon_size) / 2f + 8;

        Home.press(desktop, Home.TASK_MANAGER);
        Drag drag = new Drag().start(from[0], from[1], windows());
        // Settling lets the remove bar window appear before it is looked up.
        launcher.settle(Duration.ZERO);
        // The remove bar shows while the drag goes on; its icon tells whether a drop there deletes.
        ImageView barIcon = find(R.id.remove_bar_icon);
        assertNotNull(barIcon);
        // nearBar is 8 px past the start of the delete zone, so the bar's icon switches to the
        // full remove icon.
        drag.move(window, nearBar, from[1]);
        launcher.settle(Duration.ZERO);
        assertEquals(R.drawable.remove_icon_100, shadowOf(barIcon.getDrawable()).getCreatedFromResId());
        // x = 600 is far from the right edge of a 1280 px wide screen (1280dp at mdpi), so the
        // icon falls back to the half one.
        drag.move(window, 600, from[1]);
        launcher.settle(Duration.ZERO);
        assertEquals(R.drawable.remove_icon_50, shadowOf(barIcon.getDrawable()).getCreatedFromResId());
        // Moving back over the bar before ending makes the release fall inside the delete zone.
        drag.move(window, nearBar, from[1]);
        // Released over the remove bar, whose window takes no drop.
        drag.end();

        // A removed shortcut leaves its slot with an empty label.
        launcher.await(() -> Home.label(desktop, Home.TASK_MANAGER).isEmpty());
        // The bar only counts as gone once find sees it no longer shown.
        launcher.await(() -> find(R.id.remove_bar_icon) == null);
        assertEquals("Get Zalnovel apps", Home.label(desktop, Home.GET_APPS));

        // The next drag is let go where it started, without a move: nothing is removed.
        float[] first = Home.center(desktop, Home.GET_APPS);
        Home.press(desktop, Home.GET_APPS);
        // Dropping at the start point with no move must not reach the delete zone.
        new Drag().start(first[0], first[1], windows())
                .drop(window, first[0], first[1]).end();
        // settleUntil returns false when the condition has not held within 2 s, so the shortcut
        // must still have a label.
        assertFalse(launcher.settleUntil(() -> Home.label(desktop, Home.GET_APPS).isEmpty(), Duration.ofSeconds(2)));
        assertNull(find(R.id.remove_bar_icon));
    }

    @Test
    public void droppingAShortcutOnTheTaskBarPinsItToTheDock() throws Exception {
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = launcher.launchToDesktop();
        View window = Home.window(desktop);
        // Window 0 of the TaskBar service is the task bar, which takes the drop.
        View taskBar = launcher.host.get(TaskBar.class).getWindow(0);
        RecyclerView dock = taskBar.findViewById(R.id.rvPinnedApps);
        // An empty dock at first makes the count of 1 later mean exactly this drop.
        assertEquals(0, dock.getAdapter().getItemCount());
        float[] from = Home.center(desktop, Home.TASK_MANAGER);

        Home.press(desktop, Home.TASK_MANAGER);
        // Down to the task bar: the last moves over the desktop are within half an icon of it.
        new Drag().start(from[0], from[1], windows())
                .move(window, from[0], Home.grid(desktop).getHeight() - px(R.dimen.task_bar_full_height) + 4)
                .move(taskBar, from[0], 20).drop(taskBar, from[0], 20).end();

        // The dock updates asynchronously, so the count is awaited.
        launcher.await(() -> dock.getAdapter().getItemCount() == 1);
        List<DockAppViewModel> pinned = ((DockAppsAdapter) dock.getAdapter()).getViewModels();
        assertEquals("Task Manager", pinned.get(0).appInfo().getLabel());
        // Pinning copies the shortcut; the desktop slot keeps it.
        assertEquals("Task Manager", Home.label(desktop, Home.TASK_MANAGER));
    }

    @Test
    public void anAppDroppedFromTheStartPanelOnATakenSlotGoesToTheFirstFreeOne() {
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = launcher.launchToDesktop();

        // The drop lands on the slot that Task Manager already holds.
        Home.dragFromStartPanel(launcher, desktop, "Notes", Home.TASK_MANAGER);

        // The app goes to the FREE slot instead of replacing the taken one.
        launcher.await(() -> "Notes".equals(Home.label(desktop, Home.FREE)));
        assertEquals("Task Manager", Home.label(desktop, Home.TASK_MANAGER));
    }

    /**
     * A copy, so windows added or removed during the drag don't change the list that Drag holds.
     */
    private List<View> windows() {
        return new ArrayList<>(launcher.windows());
    }

    /**
     * Returns the first view with the id that is shown in any window; a hidden one counts as
     * absent, so null also covers a bar that is attached but hidden.
     */
    private <T extends View> T find(int id) {
        for (View window : launcher.windows()) {
            T view = window.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private int px(int dimen) {
        // getDimensionPixelSize rounds to whole pixels; at mdpi one dp is one pixel.
        return launcher.app.getResources().getDimensionPixelSize(dimen);
    }
}
