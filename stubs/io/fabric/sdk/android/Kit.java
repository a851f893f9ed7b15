// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK): the base type of a kit handed to Fabric.with.
// Written for this project; it only carries a name for logging.
package io.fabric.sdk.android;

public abstract class Kit {

    /** A short name for the kit, used in log lines. */
    public abstract String getIdentifier();
}
