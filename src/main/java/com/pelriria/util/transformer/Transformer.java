/*
 * Static factories that build the transformers in this package, for use with compose. Each call
 * returns a new instance with its own state.
 */
package com.pelriria.util.transformer;

import android.util.Pair;

import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;

import java.util.concurrent.TimeUnit;

public class Transformer {
    public static <T>ObservableTransformer<T, Pair<T, T>> echo(T lastValue) {
        return new EchoTransformer<>(lastValue);
    }

    @SafeVarargs
    public static <T>ObservableTransformer<T, T> exponentialBackoff(long initialDelay, int numRetries, TimeUnit unit,
            Class<? extends Throwable>... errorTypes) {
        return new ExponentialBackoffTransformer<>(initialDelay, numRetries, unit, errorTypes);
    }

    /**
     * Each call gets its own counter, so the indices start again at 0.
     */
    public static <T, R>ObservableTransformer<T, R> mapWithIndex(BiFunction<T, Integer, R> function) {
        return new WithIndexTransformer<>(function);
    }
}
