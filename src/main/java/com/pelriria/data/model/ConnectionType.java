/*
 * Connection kinds shared by NetworkInfo, SignalInfo and ConnectivityInfo values.
 */
package com.pelriria.data.model;

public enum ConnectionType {
    NO_CONNECTION, WIFI_OFF, WIFI, CELLULAR, NO_SIM
}
