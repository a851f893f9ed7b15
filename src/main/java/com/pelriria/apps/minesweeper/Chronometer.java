package com.pelriria.apps.minesweeper;

import android.os.SystemClock;

/**
 * Keeps track of when the current game started.
 */
public class Chronometer {

    private long startTime;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }
}
