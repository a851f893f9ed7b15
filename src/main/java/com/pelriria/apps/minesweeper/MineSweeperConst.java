package com.pelriria.apps.minesweeper;

/**
 * MINES must not exceed SIZE * SIZE, or mine placement never ends.
 */
public class MineSweeperConst {

    /**
     * Whether we are in DEBUG mode.
     */
    public static final boolean DEBUG = false;

    /**
     * Size of the grid.
     */
    public static final int SIZE = 15;

    /**
     * Total number of Mines.
     */
    public static final int MINES = 50;
}
