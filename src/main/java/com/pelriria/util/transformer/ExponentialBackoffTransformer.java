/*
 * Resubscribes to the upstream after an error, waiting longer each time, but only for the listed
 * error types and only up to numRetries times. retryWhen hands the error stream to
 * exponentialBackoffForExceptions. It zips each error with an attempt count. errorWithNumTry tags
 * the error with that count, or with a marker when it must not be retried. retryDelayTime then
 * turns the tag into a timer (retry) or an error (give up).
 */
package com.pelriria.util.transformer;

import android.support.v4.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ExponentialBackoffTransformer<T> implements ObservableTransformer<T, T> {

    /**
     * Marker attempt count meaning "stop and pass this error on". The range in
     * exponentialBackoffForExceptions starts at 1, so no real count equals it.
     */
    private static final int UNCHECKED_ERROR_TYPE_CODE = -100;

    private final long initialDelay;
    private final int numRetries;
    private final TimeUnit unit;
    private final Class<? extends Throwable>[] errorTypes;

    @SafeVarargs
    public ExponentialBackoffTransformer(long initialDelay, int numRetries, TimeUnit unit,
            Class<? extends Throwable>... errorTypes) {
        if (initialDelay <= 0) {
            throw new IllegalArgumentException("initialDelay must be greater than 0");
        }
        if (numRetries <= 0) {
            throw new IllegalArgumentException("numRetries must be greater than 0");
        }

        this.initialDelay = initialDelay;
        this.numRetries = numRetries;
        this.unit = unit;
        this.errorTypes = errorTypes;
    }

    /**
     * Waits initialDelay raised to the attempt count. With initialDelay 2 and numRetries 3, the
     * waits are 2, 4 and 8 units. An initialDelay of 1 gives a wait of 1 every time.
     */
    private Function<Pair<Throwable, Integer>, ObservableSource<?>> retryDelayTime() {
        return pair -> {
            int delayCount = pair.second;
            Timber.d("Exponential backoff. Attempting retry %d", delayCount);

            if (delayCount == UNCHECKED_ERROR_TYPE_CODE) {
                return Observable.error(pair.first);
            }
            return Observable.timer((long) Math.pow(initialDelay, delayCount), unit);
        };
    }

    private boolean shouldStopRetry(Integer delayCount) {
        // The fourth error in the example above gets count 4 = numRetries + 1, so retrying stops.
        // A null errorTypes array stops retrying at once.
        return delayCount == numRetries + 1 || errorTypes == null;
    }

    private BiFunction<Throwable, Integer, Pair<Throwable, Integer>> errorWithNumTry() {
        return (throwable, delayCount) -> {
            if (!shouldStopRetry(delayCount)) {
                for (Class<? extends Throwable> errorType : errorTypes) {
                    if (errorType.isInstance(throwable)) {
                        return new Pair<>(throwable, delayCount);
                    }
                }
            }

            // Reached when the error matches no listed type, which includes an empty errorTypes
            // array, or when the retries are used up.
            return new Pair<>(throwable, UNCHECKED_ERROR_TYPE_CODE);
        };
    }

    private Function<Observable<Throwable>, ObservableSource<?>> exponentialBackoffForExceptions() {
        // The range supplies one extra count so the error after the last retry still gets paired,
        // and so can be rethrown.
        return observable -> observable.zipWith(Observable.range(1, numRetries + 1), errorWithNumTry())
                .flatMap(retryDelayTime());
    }

    @Override
    public ObservableSource<T> apply(Observable<T> observable) {
        return observable
                .retryWhen(exponentialBackoffForExceptions());
    }
}
