/*
 * Network snapshot with type, signal level and name; create rejects a null type or name with
 * NullPointerException.
 */
package com.pelriria.data.model;

public abstract class NetworkInfo {

  public static NetworkInfo create(ConnectionType connectionType, int signalLevel, String name) {
    return new AutoValue_NetworkInfo(connectionType, signalLevel, name);
  }

  public abstract ConnectionType connectionType();

  public abstract int signalLevel();

  public abstract String name();
}
