package com.pelriria.support.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on the computation pool, results on the main thread.
 */
public class ComputationThreadSchedulers implements ThreadSchedulers {

    @Override
    public Scheduler subscribeOn() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler observeOn() {
        return AndroidSchedulers.mainThread();
    }
}
