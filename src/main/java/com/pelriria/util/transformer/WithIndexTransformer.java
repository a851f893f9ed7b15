/*
 * Passes each item together with its zero-based position to the given function and emits the
 * result. The counter is an instance field, so streams that share one instance share one count.
 */
package com.pelriria.util.transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;

public class WithIndexTransformer<T, R> implements ObservableTransformer<T, R> {
    private final BiFunction<T, Integer, R> function;
    private int currentIndex = 0;

    public WithIndexTransformer(BiFunction<T, Integer, R> function) {
        this.function = function;
    }

    @Override
    public ObservableSource<R> apply(Observable<T> observable) {
        return observable
                .map(t -> function.apply(t, currentIndex++));
    }
}
