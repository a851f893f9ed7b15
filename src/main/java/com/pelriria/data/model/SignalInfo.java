/*
 * Signal reading with type, level and name; create throws NullPointerException if type or name is
 * null.
 */
package com.pelriria.data.model;

public abstract class SignalInfo {

    public static SignalInfo create(ConnectionType connectionType, int level, String name) {
        return new AutoValue_SignalInfo(connectionType, level, name);
    }

    public abstract ConnectionType connectionType();

    public abstract int level();

    public abstract String name();
}
