/*
 * Holds two final values of any types. create lets the compiler infer the type arguments. equals
 * is not overridden, so two pairs are equal only if they are the same object.
 */
package com.zalnovel.framework.util;

public class ZalnovelPair<A, B> {
    public final A first;
    public final B second;

    public ZalnovelPair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> ZalnovelPair<A, B> create(A first, B second) {
        return new ZalnovelPair<>(first, second);
    }
}
