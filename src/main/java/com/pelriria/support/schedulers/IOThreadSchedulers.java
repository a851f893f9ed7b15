package com.pelriria.support.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on the IO pool, results on the main thread.
 */
public class IOThreadSchedulers implements ThreadSchedulers {

    @Override
    public Scheduler subscribeOn() {
        return Schedulers.io();
    }

    @Override
    public Scheduler observeOn() {
        return AndroidSchedulers.mainThread();
    }
}
