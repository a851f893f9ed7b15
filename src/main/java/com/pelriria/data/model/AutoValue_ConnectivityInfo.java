/*
 * Immutable pair of a connection type and an int signal level, built through
 * ConnectivityInfo.create. The constructor rejects a null type, so equals and hashCode can call
 * its methods without null checks.
 */
package com.pelriria.data.model;

final class AutoValue_ConnectivityInfo extends ConnectivityInfo {

    private final ConnectionType connectionType;
    private final int signalLevel;

    AutoValue_ConnectivityInfo(
            ConnectionType connectionType,
            int signalLevel) {
        // A null connectionType throws NullPointerException here rather than later in equals or
        // hashCode.
        if (connectionType == null) {
            throw new NullPointerException("Null connectionType");
        }
        this.connectionType = connectionType;
        this.signalLevel = signalLevel;
    }

    @Override
    public ConnectionType connectionType() {
        return connectionType;
    }

    @Override
    public int signalLevel() {
        return signalLevel;
    }

    @Override
    public String toString() {
        return "ConnectivityInfo{"
                + "connectionType=" + connectionType + ", "
                + "signalLevel=" + signalLevel
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConnectivityInfo) {
            ConnectivityInfo that = (ConnectivityInfo) o;
            // Both fields must match; enum equals is identity, so the same constant is required.
            return (this.connectionType.equals(that.connectionType()))
                    && (this.signalLevel == that.signalLevel());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Type then level are folded in, each step multiplying by 1000003 and then XORing the
        // field's value.
        int h = 1;
        h *= 1000003;
        h ^= connectionType.hashCode();
        h *= 1000003;
        h ^= signalLevel;
        return h;
    }

}
