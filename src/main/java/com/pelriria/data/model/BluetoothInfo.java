/*
 * Wraps a Bluetooth state int; create accepts any value, not just ON, OFF or CONNECTED.
 */
package com.pelriria.data.model;

public abstract class BluetoothInfo {

    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int CONNECTED = 3;

    public static BluetoothInfo create(int state) {
        return new AutoValue_BluetoothInfo(state);
    }

    public abstract int state();
}
