package com.pelriria.support.schedulers;

import io.reactivex.Scheduler;

/**
 * A pair of schedulers for a stream: where its work runs and where its results are delivered.
 */
public interface ThreadSchedulers {

    Scheduler subscribeOn();

    Scheduler observeOn();
}
