package com.pelriria.apps.minesweeper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelriria.framework.PelririaApi;
import com.zalnovel.framework.support.ScreenDensityHelper;
import com.zalnovel.framework.ui.PelririaFramework;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;

/**
 * A 15 x 15 Minesweeper board shown as an Pelriria app. Clicking reveals a tile, and the back key
 * flags the tile under the mouse pointer.
 */
public class MineSweeper extends PelririaAppFrameworkStub implements PelririaApi {

    /**
     * The table that holds all the tiles.
     */
    private TableLayout table;

    /**
     * The main PelririaApp view.
     */
    private View mainView;

    /**
     * The context that controls up the app.
     */
    private Context ctx;

    /**
     * The Chronometer to keep track of time.
     */
    private Chronometer chrono;

    /**
     * The window's width.
     */
    private static final int WINDOW_WIDTH = 600;

    /**
     * The window's height.
     */
    private static final int WINDOW_HEIGHT = 600;

    /**
     * Whether the game won/lost popup is visible to the user.
     */
    int show;

    /**
     * The popup displayed to the user when the game is won or lost.
     */
    private PopupWindow popup;

    /**
     * The row in the user interface.
     */
    private TableRow[] rows;

    /**
     * The all the tiles on the board.
     */
    private ImageView[][] img;

    /**
     * The values of each of the tiles on the board.
     */
    private int[][] values;

    /**
     * Whether each of the tiles has been flipped over.
     */
    private boolean[][] shown;

    /**
     * Whether each of the tiles has a bomb.
     */
    private boolean[][] bombs;

    /**
     * Whether each of the tiles has been flagged.
     */
    private boolean[][] flags;

    /**
     * The parameters for the application.
     */
    int[] params = {0, 0, 0, 0};

    private static final int WIDTH_OFFSET = 0;

    private static final int HEIGHT_OFFSET = 0;

    /**
     * Total number of Mines in the board.
     */
    private int mines = MineSweeperConst.MINES;

    /**
     * The x coordinate of the last hovered over tile.
     */
    int hoverX;

    /**
     * The y coordinate of the last hovered over tile.
     */
    int hoverY = -1;

    /**
     * The width of a single cell.
     */
    int cellWidths;

    /**
     * The Pelriria app ID.
     */
    int appId;

    /**
     * The textview displayed.
     */
    TextView text;

    private boolean insideTable = false;
    private boolean isExisting = false;

    @Override
    public String getAppName() {
        return "MineSweeper";
    }

    @Override
    public int getAppIcon() {
        return R.drawable.minesweeper_icon;
    }

    @Override
    public void onClose(int id, com.zalnovel.framework.ui.Window window) {
        // Stops endGame from opening a popup once the window has been closed.
        isExisting = true;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        show = 0;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.app_mine_sweeper;
    }

    @Override
    public void initializeAndPopulateBody(int pelririaAppId, View appHostView) {
        isExisting = false;

        this.mainView = appHostView;

        ctx = this.getApplicationContext();

        this.table = (TableLayout) this.mainView.findViewById(R.id.minesweeper_main_table);

        // appId is set after newGame, so nothing reached from newGame may read appId.
        newGame();

        this.appId = pelririaAppId;
    }

    /**
     * Start a new game.
     */
    private void newGame() {
        // placeRandomMines counts mines down to zero, so the count must be reset before each new game.
        mines = MineSweeperConst.MINES;
        chrono = new Chronometer();
        ctx = this.getApplicationContext();

        // drawMap allocates the state arrays, so it must run before placeRandomMines writes into them.
        drawMap();

        placeRandomMines();

        chrono.start();
    }

    /**
     * Draw the map.
     */
    private void drawMap() {

        // Arrays are indexed [x][y] (column first), while table rows are indexed by y.
        cellWidths = (int) (
                (WINDOW_WIDTH * com.zalnovel.framework.support.ScreenDensityHelper
                        .getDisplayWidthDensityAdjustment(this))
                        / MineSweeperConst.SIZE);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(cellWidths, cellWidths);

        rows = new TableRow[MineSweeperConst.SIZE];
        img = new ImageView[MineSweeperConst.SIZE][MineSweeperConst.SIZE];
        shown = new boolean[MineSweeperConst.SIZE][MineSweeperConst.SIZE];
        bombs = new boolean[MineSweeperConst.SIZE][MineSweeperConst.SIZE];
        flags = new boolean[MineSweeperConst.SIZE][MineSweeperConst.SIZE];
        values = new int[MineSweeperConst.SIZE][MineSweeperConst.SIZE];

        for (int y = 0; y < MineSweeperConst.SIZE; ++y) {
            rows[y] = new TableRow(ctx);
            for (int x = 0; x < MineSweeperConst.SIZE; ++x) {

                img[x][y] = new ImageView(ctx);
                img[x][y].setLayoutParams(layoutParams);
                img[x][y].setImageResource(getResource(-1));

                img[x][y].setOnTouchListener(touch);
                img[x][y].setOnClickListener(new TileClickListener(x, y));
                img[x][y].setOnHoverListener(new TileHoverListener(x, y));

                rows[y].addView(img[x][y]);
            }
            // Rows are appended, so the old tiles must be removed with table.removeAllViews()
            // before a redraw, as the restart paths do.
            this.table.addView(rows[y]);
        }

        // The table must hold focus, or FlagListener never receives the back key.
        this.table.setFocusableInTouchMode(true);
        this.table.setOnKeyListener(new FlagListener());
        this.table.requestFocus();
    }

    /**
     * Gets the SO layout parameters.
     */
    @Override
    public PelririaFramework.StandOutLayoutParams getParams(final int id, final com.zalnovel
            .framework.ui.Window window) {

        // Scale the board to fit in the window.
        cellWidths = (int) (
                (WINDOW_WIDTH * com.zalnovel.framework.support.ScreenDensityHelper
                        .getDisplayWidthDensityAdjustment(this)) / MineSweeperConst.SIZE);

        // Example: with density 2.0 and a width adjustment of 1.0, a cell is 600 / 15 = 40 px. The
        // top bar with the frame above and below is (int)(104.5) = 104 and the frame at the sides
        // is (int)(40.5) = 40, giving 640 x 704.
        final float scale = this.getApplicationContext().getResources().getDisplayMetrics().density;
        final int windowTopBarAdjustment = (int) (52.0f
                * scale + 0.5f);
        final int windowFrameAdjustment = Math.max(1, (int) (1 * 20.0f * scale + 0.5f));

        final int appWidth = cellWidths * MineSweeperConst.SIZE + windowFrameAdjustment;
        final int appHeight = cellWidths * MineSweeperConst.SIZE + windowTopBarAdjustment;

        return (new PelririaFramework.StandOutLayoutParams(id, appWidth, appHeight,
                PelririaFramework.StandOutLayoutParams.AUTO_POSITION,
                PelririaFramework.StandOutLayoutParams.AUTO_POSITION, 160, 160));
    }

    /**
     * Meta data about the app's behavior.
     */
    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, false);
    }

    /**
     * Fill the board with randomly scattered bombs.
     */
    private void placeRandomMines() {

        int randX;
        int randY;

        // Picks random tiles until MINES distinct tiles hold bombs. This only ends if MINES is at
        // most SIZE * SIZE.
        while (mines > 0) {

            randX = (int) (Math.random() * MineSweeperConst.SIZE);
            randY = (int) (Math.random() * MineSweeperConst.SIZE);

            // A tile that already has a bomb is skipped without changing the count, so repeats
            // cost another draw but never add a mine.
            if (!bombs[randX][randY]) {

                // Adds one to every in-board tile of the 3x3 block around the bomb, including the
                // bomb's own tile. Bomb tiles never show their value.
                if (isIn(randX - 1, randY - 1)) {
                    values[randX - 1][randY - 1]++;
                }
                if (isIn(randX - 1, randY)) {
                    values[randX - 1][randY]++;
                }
                if (isIn(randX - 1, randY + 1)) {
                    values[randX - 1][randY + 1]++;
                }
                if (isIn(randX, randY - 1)) {
                    values[randX][randY - 1]++;
                }
                if (isIn(randX, randY)) {
                    values[randX][randY]++;
                }
                if (isIn(randX, randY + 1)) {
                    values[randX][randY + 1]++;
                }
                if (isIn(randX + 1, randY - 1)) {
                    values[randX + 1][randY - 1]++;
                }
                if (isIn(randX + 1, randY)) {
                    values[randX + 1][randY]++;
                }
                if (isIn(randX + 1, randY + 1)) {
                    values[randX + 1][randY + 1]++;
                }

                bombs[randX][randY] = true;
                mines--;
            }
        }
    }

    /**
     * Recursively switch on all empty squares.
     */
    public void switchEmpty(int x, int y) {
        // The recursion ends because a tile is marked shown before its neighbours are visited. The
        // worst-case depth is about SIZE * SIZE calls.
        if (isIn(x, y)) {
            if (!shown[x][y]) {
                if (!bombs[x][y]) {

                    shown[x][y] = true;

                    if (values[x][y] > 0) {
                        img[x][y].setImageResource(getResource(values[x][y]));
                    } else {
                        img[x][y].setImageResource(getResource(0));
                    }

                    // Only a zero tile opens its neighbours, so the spread stops at the numbered
                    // tiles around an empty area.
                    if (values[x][y] == 0) {
                        for (int r = -1; r <= 1; ++r) {
                            for (int c = -1; c <= 1; ++c) {
                                switchEmpty(x + r, y + c);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if the coordinates are within the board.
     */
    private static boolean isIn(int x, int y) {
        return x >= 0 && x < MineSweeperConst.SIZE && y >= 0 && y < MineSweeperConst.SIZE;
    }

    /**
     * Returns the resource that a tile should show depending on its value.
     */
    private int getResource(int value) {
        int resource = R.drawable.empty;

        switch (value) {
            // -1 is the covered-tile image. 0 falls to the default empty image, 9 is a flag and 10
            // is the explosion.
            case -1:
                resource = R.drawable.case0;
                break;
            case 1:
                resource = R.drawable.case1;
                break;
            case 2:
                resource = R.drawable.case2;
                break;
            case 3:
                resource = R.drawable.case3;
                break;
            case 4:
                resource = R.drawable.case4;
                break;
            case 5:
                resource = R.drawable.case5;
                break;
            case 6:
                resource = R.drawable.case6;
                break;
            case 7:
                resource = R.drawable.case7;
                break;
            case 8:
                resource = R.drawable.case8;
                break;
            case 9:
                resource = R.drawable.flag;
                break;
            case 10:
                resource = R.drawable.explosion;
                break;
            default:
                break;
        }

        return resource;
    }

    /* package */ View.OnTouchListener touch = new View.OnTouchListener() {

        private long lastTouch = -1;

        @Override
        synchronized public boolean onTouch(View v, MotionEvent event) {

            long curTouch = event.getEventTime();

            // Touches within 500 ms of the last accepted touch are ignored. Returning false still
            // lets the click reach TileClickListener.
            if (curTouch - lastTouch < 500) {
                return false;
            } else {

                lastTouch = curTouch;

                // While the won/lost popup is showing, a touch on any tile starts a new game.
                if (show == 1) {
                    table.removeAllViews();
                    newGame();
                    popup.dismiss();
                    show = 0;
                }
            }
            return false;
        }
    };

    private void endGame(boolean win) {
        if (!isExisting) {
            this.text = new TextView(getApplicationContext());
            LinearLayout list = new LinearLayout(getApplicationContext());
            list.setOrientation(LinearLayout.VERTICAL);

            ViewGroup.LayoutParams textLayout = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            if (win) {
                text.setText("You Win");
                text.setTextColor(Color.GREEN);
            } else {
                text.setText("You Lose");
                text.setTextColor(Color.RED);
            }
            list.setClickable(false);
            list.setFocusable(false);

            // The text size scales with the window width, for example 608 / 20 = 30.
            this.text.setTextSize(getWindow(appId).getWidth() / 20);
            this.text.setGravity(Gravity.CENTER);
            this.text.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    MineSweeper.this.popup.dismiss();
                    MineSweeper.this.table.removeAllViews();
                    MineSweeper.this.newGame();
                    MineSweeper.this.show = 0;
                    return true;
                }
            });

            this.text.setLayoutParams(textLayout);
            list.addView(this.text);

            // Not focusable, so key events still reach the table underneath.
            popup = new PopupWindow(list, this.getWindow(appId).getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            list.setBackgroundColor(Color.rgb(48, 48, 48));
            popup.showAtLocation(table, Gravity.LEFT | Gravity.CENTER_VERTICAL, 2, 35);
            // Lets the tile touch listener restart the game while this popup is visible.
            this.show = 1;
            popup.setOutsideTouchable(true);
        }
    }

    private boolean hasWon() {
        int nb = 0;

        for (int i = 0; i < MineSweeperConst.SIZE; ++i) {
            for (int j = 0; j < MineSweeperConst.SIZE; ++j) {
                if (shown[i][j]) {
                    ++nb;
                }
            }
        }

        // The game is won when every bomb-free tile is shown, 225 - 50 = 175 tiles. Flags play no
        // part in this count.
        return nb == (MineSweeperConst.SIZE * MineSweeperConst.SIZE) - MineSweeperConst.MINES;
    }

    /**
     * An event listener for when a user enters a tile with their mouse.
     */
    private class TileHoverListener implements View.OnHoverListener {

        /** x value of this tile. */
        private int x;
        /** y value of this tile. */
        private int y;

        /**
         * Creates an OnHoverListener for a tile.
         *
         * @param x the x value of this tile.
         * @param y the y value of this tile.
         */
        public TileHoverListener(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public boolean onHover(View view, MotionEvent motionEvent) {
            // One lock for all tiles, since they share hoverX and hoverY.
            synchronized (TileHoverListener.class) {
                if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                    // Hovered over a new tile.
                    hoverX = x;
                    hoverY = y;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    // An exit from the old tile can arrive after the enter on the new one, so the
                    // hover is only cleared if it still points at this tile.
                    if (hoverX == x && hoverY == y) {
                        // Left the last tile hovered over.
                        hoverY = hoverX = -1;
                    }
                }

                return false;
            }
        }
    };

    private class FlagListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Acts only on key release, so one back-key press toggles the flag once. The down
            // event returns false and is not consumed.
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                // Both hover coordinates start or reset to -1 when no tile is under the pointer.
                // Revealed tiles cannot be flagged.
                if (hoverY >= 0 && hoverX >= 0 && !shown[hoverX][hoverY]) {
                    if (flags[hoverX][hoverY]) {
                        img[hoverX][hoverY].setImageResource(getResource(-1));
                        flags[hoverX][hoverY] = false;
                    } else {
                        img[hoverX][hoverY].setImageResource(R.drawable.flag);
                        flags[hoverX][hoverY] = true;
                    }
                    if (show != 1 && hasWon()) {
                        endGame(true);
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Listener for each square on the board.
     */
    private class TileClickListener implements View.OnClickListener {

        /**
         * The x position of the listener.
         */
        private int x;

        /**
         * The y position of the listener.
         */
        private int y;

        /**
         * Creates a new listener at (x, y).
         */
        public TileClickListener(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void onClick(View v) {
            // Flagged tiles ignore clicks until they are unflagged.
            if (!flags[x][y]) {
                if (!bombs[x][y]) { // no bomb

                    // For a zero tile, switchEmpty then marks it shown and opens the area around
                    // it.
                    img[x][y].setImageResource(getResource(values[x][y]));

                    if (values[x][y] == 0) {
                        switchEmpty(x, y);
                    } else {
                        shown[x][y] = true;
                    }

                    flags[x][y] = false;

                    if (hasWon()) {
                        endGame(true);
                    }
                } else {
                    img[x][y].setImageResource(getResource(10));
                    endGame(false);
                }
            }
        }
    }
}
