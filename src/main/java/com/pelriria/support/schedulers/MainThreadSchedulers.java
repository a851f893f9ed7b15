/*
 * Since both subscription and delivery use the Android main thread, a stream given this pair never
 * changes threads, and its work must not block the UI.
 */
package com.pelriria.support.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Work and results both on the main thread.
 */
public class MainThreadSchedulers implements ThreadSchedulers {

    @Override
    public Scheduler subscribeOn() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler observeOn() {
        return AndroidSchedulers.mainThread();
    }
}
