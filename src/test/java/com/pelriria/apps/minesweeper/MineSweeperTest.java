/*
 * Opens the game through the launcher and drives its board of image tiles with taps, pointer
 * hovers and Back key presses, checking which drawable each tile shows. The table is read as rows
 * of tiles, and shown() maps a tile back to the resource its image was made from. Mine positions
 * come by reflection from the game's bombs field, a boolean grid indexed [x][y]. around() counts
 * mines next to a tile, and the tests use it to pick tiles and predict what they show.
 */
package com.pelriria.apps.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pelriria.apps.BuiltInApps;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.zalnovel.framework.ui.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MineSweeper opened from its desktop shortcut: the board, a click that reveals, the flag on Back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MineSweeperTest {

    /**
     * Indexed by the number of touching mines, 0 to 8: COUNTS[n] is the drawable a revealed safe
     * tile with n neighbouring mines must show, so a revealed tile with none shows empty, not the
     * covered case0.
     */
    private static final int[] COUNTS = {R.drawable.empty, R.drawable.case1, R.drawable.case2, R.drawable.case3,
            R.drawable.case4, R.drawable.case5, R.drawable.case6, R.drawable.case7, R.drawable.case8};

    private final Launcher launcher = new Launcher();
    private Window window;
    private TableLayout table;

    @Before
    public void setUp() {
        // setUp runs before every test, so each test works on the window this call opens; table is
        // the grid that every helper below reads from.
        window = BuiltInApps.open(launcher, BuiltInApps.MINESWEEPER, MineSweeper.class);
        table = (TableLayout) window.findViewById(R.id.minesweeper_main_table);
    }

    @Test
    public void dealsA15By15BoardOf50MinesUnderCoveredTilesAllInItsWindow() {
        assertEquals(15, table.getChildCount());
        int mines = 0;
        for (int y = 0; y < 15; y++) {
            assertEquals(15, ((ViewGroup) table.getChildAt(y)).getChildCount());
            for (int x = 0; x < 15; x++) {
                // case0 is the covered tile, so every tile must start covered.
                assertEquals(R.drawable.case0, shown(x, y));
                Rect visible = new Rect();
                // getGlobalVisibleRect only reports whether some part is visible, so the clipped
                // rectangle's size is also compared with the tile's full size to catch a tile
                // partly cut off by the window.
                assertTrue("tile " + x + "," + y + " is cut off",
                        tile(x, y).getGlobalVisibleRect(visible) && visible.width() == tile(x, y).getWidth()
                                && visible.height() == tile(x, y).getHeight());
                mines += mines()[x][y] ? 1 : 0;
            }
        }
        // Summed over all 225 cells of the reflected grid.
        assertEquals(50, mines);
    }

    @Test
    public void aClickShowsHowManyMinesTouchTheTileAndAMineLosesTheGame() {
        boolean[][] mines = mines();
        int[] safe = null;
        int[] mine = null;
        for (int y = 0; y < 15; y++) {
            for (int x = 0; x < 15; x++) {
                // The scan keeps the last mine it meets but only the first safe tile with at least
                // one neighbouring mine, so the tap below reveals a number rather than the empty
                // image.
                if (mines[x][y]) {
                    mine = new int[]{x, y};
                } else if (safe == null && around(mines, x, y) > 0) {
                    safe = new int[]{x, y};
                }
            }
        }

        BuiltInApps.tap(launcher, tile(safe[0], safe[1]));
        // Example: a safe tile at (0, 0) with mines at (1, 0) and (1, 1) has around() equal to 2,
        // so it must show COUNTS[2], case2; the tile itself is counted too but adds nothing, being
        // no mine.
        assertEquals(COUNTS[around(mines, safe[0], safe[1])], shown(safe[0], safe[1]));

        BuiltInApps.tap(launcher, tile(mine[0], mine[1]));
        assertEquals(R.drawable.explosion, shown(mine[0], mine[1]));
        // The lose message is read from the latest popup window the app showed, as the first child
        // of its content view.
        PopupWindow popup = shadowOf(launcher.app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView message = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals("You Lose", message.getText().toString());

        // A touch on the message deals a new board.
        BuiltInApps.tap(launcher, message);
        assertFalse(popup.isShowing());
        // Both the revealed tile and the exploded one are checked, so the new board resets every
        // tile state the test produced.
        assertEquals(R.drawable.case0, shown(safe[0], safe[1]));
        assertEquals(R.drawable.case0, shown(mine[0], mine[1]));
    }

    @Test
    public void closingTheWindowTakesItsResultAway() {
        boolean[][] mines = mines();
        int x = 0;
        // x walks the tiles in row order as one index, column x % 15 and row x / 15; for example x
        // = 17 is column 2 of row 1. The loop needs at least one mine on the board; the first test
        // checks there are 50.
        while (!mines[x % 15][x / 15]) {
            x++;
        }
        // Tapping a mine loses the game and shows the popup, which the window's closing must then
        // take away.
        BuiltInApps.tap(launcher, tile(x % 15, x / 15));
        PopupWindow popup = shadowOf(launcher.app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // The window's own close button, not the popup, is tapped.
        BuiltInApps.tap(launcher, window.findViewById(com.zalnovel.apkwrap.SIO.id.close));
        // The popup is checked only once the window has left the launcher's list of windows.
        launcher.await(() -> !launcher.windows().contains(window));
        assertFalse(popup.isShowing());
    }

    @Test
    public void theBackKeyFlagsAndUnflagsTheTileUnderThePointer() {
        // Back acts on the tile under the pointer, so the pointer first hovers over column 4 of
        // row 3.
        BuiltInApps.hover(launcher, tile(4, 3));
        BuiltInApps.key(launcher, window, KeyEvent.KEYCODE_BACK);
        assertEquals(R.drawable.flag, shown(4, 3));

        // A flagged tile takes no clicks.
        BuiltInApps.tap(launcher, tile(4, 3));
        assertEquals(R.drawable.flag, shown(4, 3));

        // A second Back on the same hovered tile clears the flag, back to the covered image.
        BuiltInApps.key(launcher, window, KeyEvent.KEYCODE_BACK);
        assertEquals(R.drawable.case0, shown(4, 3));

        // With the pointer off the board, Back flags nothing.
        BuiltInApps.hover(launcher, window.findViewById(com.zalnovel.apkwrap.SIO.id.titlebar));
        BuiltInApps.key(launcher, window, KeyEvent.KEYCODE_BACK);
        // Tile (4, 3) was the last one hovered, so its staying covered shows Back ignored it once
        // the pointer moved away.
        assertEquals(R.drawable.case0, shown(4, 3));
    }

    private ImageView tile(int x, int y) {
        // Rows are the table's children and tiles are each row's children, so y picks the row
        // before x picks the column.
        return (ImageView) ((ViewGroup) table.getChildAt(y)).getChildAt(x);
    }

    private int shown(int x, int y) {
        // Robolectric's shadow records the resource id a drawable was created from, which lets
        // tile images be compared with R.drawable values.
        return shadowOf(tile(x, y).getDrawable()).getCreatedFromResId();
    }

    /** Where the game hid its mines (a player learns it only by losing). */
    private boolean[][] mines() {
        try {
            // The game instance held by the launcher's host is read through its private field;
            // setAccessible opens it, and any reflection failure becomes an IllegalStateException.
            // The array object itself is returned, not a copy.
            java.lang.reflect.Field bombs = MineSweeper.class.getDeclaredField("bombs");
            bombs.setAccessible(true);
            return (boolean[][]) bombs.get(launcher.host.get(MineSweeper.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts mines in the 3x3 block centred on (x, y), clamped to 0..14 so corner and edge tiles
     * look at 4 or 6 cells; for (0, 0) the loops cover i and j in 0..1. The centre tile is counted
     * as well.
     */
    private static int around(boolean[][] mines, int x, int y) {
        int count = 0;
        for (int i = Math.max(0, x - 1); i <= Math.min(14, x + 1); i++) {
            for (int j = Math.max(0, y - 1); j <= Math.min(14, y + 1); j++) {
                count += mines[i][j] ? 1 : 0;
            }
        }
        return count;
    }
}
