/*
 * Holds three final references with value-based equality and hashing.
 */
package com.pelriria.util;

import java.util.Objects;

/**
 * Three values held together, like android.util.Pair with a third member.
 */
public class Triplet<A, B, C> {

    public final A first;
    public final B second;
    public final C third;

    public Triplet(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <A, B, C> Triplet<A, B, C> create(A first, B second, C third) {
        return new Triplet<>(first, second, third);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, and type arguments are not compared, so any Triplet with
        // equal members matches.
        if (!(o instanceof Triplet)) {
            return false;
        }
        Triplet<?, ?, ?> that = (Triplet<?, ?, ?>) o;
        return Objects.equals(first, that.first) && Objects.equals(second, that.second) && Objects.equals(third, that.third);
    }

    @Override
    public int hashCode() {
        // Null members count as 0, in line with Objects.equals, so equal triplets hash alike. For
        // example, member hashes 1, 2 and 3 give 31 * (31 * 1 + 2) + 3 = 1026.
        int h = first == null ? 0 : first.hashCode();
        h = 31 * h + (second == null ? 0 : second.hashCode());
        return 31 * h + (third == null ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return "Triplet{" + first + " " + second + " " + third + "}";
    }
}
