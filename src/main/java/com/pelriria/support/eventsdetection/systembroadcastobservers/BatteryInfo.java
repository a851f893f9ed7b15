/*
 * An immutable pair of battery percentage and charging flag, built only through create. Instances
 * with equal fields are equal and hash alike, so they compare as values rather than by identity.
 */
package com.pelriria.support.eventsdetection.systembroadcastobservers;

/**
 * Battery level in percent and whether the device is charging. Value type.
 */
public final class BatteryInfo {

    private final int batteryLevel;
    private final boolean isCharging;

    private BatteryInfo(int batteryLevel, boolean isCharging) {
        this.batteryLevel = batteryLevel;
        this.isCharging = isCharging;
    }

    public static BatteryInfo create(int batteryLevel, boolean isCharging) {
        return new BatteryInfo(batteryLevel, isCharging);
    }

    public int batteryLevel() {
        return batteryLevel;
    }

    public boolean isCharging() {
        return isCharging;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BatteryInfo) {
            BatteryInfo that = (BatteryInfo) o;
            return batteryLevel == that.batteryLevel && isCharging == that.isCharging;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the flag in the way Boolean.hashCode does; level 50 while charging gives
        // 31*50+1231 = 2781.
        return 31 * batteryLevel + (isCharging ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "BatteryInfo{batteryLevel=" + batteryLevel + ", isCharging=" + isCharging + "}";
    }
}
