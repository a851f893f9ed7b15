/*
 * Immutable network snapshot made of a connection type, an int signal level and a name, both
 * objects required non-null. Values with the same three fields are equal and hash alike, and
 * ConnectivityInfo.create can reduce one to its type and level.
 */
package com.pelriria.data.model;

final class AutoValue_NetworkInfo extends NetworkInfo {

    private final ConnectionType connectionType;
    private final int signalLevel;
    private final String name;

    AutoValue_NetworkInfo(
            ConnectionType connectionType,
            int signalLevel,
            String name) {
        // Checks run in parameter order, so a null type is reported even when name is also null.
        if (connectionType == null) {
            throw new NullPointerException("Null connectionType");
        }
        this.connectionType = connectionType;
        this.signalLevel = signalLevel;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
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
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "NetworkInfo{"
                + "connectionType=" + connectionType + ", "
                + "signalLevel=" + signalLevel + ", "
                + "name=" + name
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NetworkInfo) {
            NetworkInfo that = (NetworkInfo) o;
            // Type, level and name are compared in that order; name uses String.equals, so the
            // match is case-sensitive.
            return (this.connectionType.equals(that.connectionType()))
                    && (this.signalLevel == that.signalLevel())
                    && (this.name.equals(that.name()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash chains type, level, then name, multiplying by 1000003 before XORing in each field.
        int h = 1;
        h *= 1000003;
        h ^= connectionType.hashCode();
        h *= 1000003;
        h ^= signalLevel;
        h *= 1000003;
        h ^= name.hashCode();
        return h;
    }

}
