/*
 * Immutable value holding one int state; equality, hashing and the text form depend only on that
 * int.
 */
package com.pelriria.data.model;

final class AutoValue_BluetoothInfo extends BluetoothInfo {

    private final int state;

    AutoValue_BluetoothInfo(final int state) {
        this.state = state;
    }

    @Override
    public int state() {
        return state;
    }

    @Override
    public String toString() {
        return "BluetoothInfo{"
                + "state=" + state
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any BluetoothInfo subclass counts, compared through its state() accessor.
        if (o instanceof BluetoothInfo) {
            final BluetoothInfo that = (BluetoothInfo) o;
            return this.state == that.state();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash is (1 * 1000003) ^ state, so state 3 gives 1000003 ^ 3 = 1000000.
        int h = 1;
        h *= 1000003;
        h ^= state;
        return h;
    }

}
