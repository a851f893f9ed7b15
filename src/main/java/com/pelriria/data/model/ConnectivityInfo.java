/*
 * Type and signal level pair, built directly or derived from a NetworkInfo or SignalInfo by
 * dropping the name.
 */
package com.pelriria.data.model;

public abstract class ConnectivityInfo {

  /**
   * A null networkInfo throws NullPointerException as soon as its accessor is called.
   */
  public static ConnectivityInfo create(NetworkInfo networkInfo) {
    return create(networkInfo.connectionType(), networkInfo.signalLevel());
  }

  public static ConnectivityInfo create(SignalInfo signalInfo) {
    return create(signalInfo.connectionType(), signalInfo.level());
  }

  public static ConnectivityInfo create(ConnectionType connectionType, int signalLevel) {
    return new AutoValue_ConnectivityInfo(connectionType, signalLevel);
  }

  public abstract ConnectionType connectionType();

  public abstract int signalLevel();
}
