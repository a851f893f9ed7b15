/*
 * Pairs each item with the one before it, emitting (previous, current); the constructor's value
 * stands in as "previous" for the first item.
 */
package com.pelriria.util.transformer;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class EchoTransformer<T> implements ObservableTransformer<T, Pair<T, T>> {
    private T lastValue;

    public EchoTransformer(T lastValue) {
        this.lastValue = lastValue;
    }

    @Override
    public ObservableSource<Pair<T, T>> apply(Observable<T> observable) {
        return observable
                .map(value -> {
                    Pair<T, T> result = new Pair<>(lastValue, value);
                    // Stored on the instance, so each stream applied through this same object
                    // continues from the last item any of them saw.
                    lastValue = value;
                    return result;
                });
    }
}
