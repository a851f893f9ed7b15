// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK): Fabric.with(Context, Kit...) only logs
// which kits were handed in. Nothing is sent anywhere and nothing is kept.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        if (kits == null || kits.length == 0) {
            Log.i(TAG, "Fabric started with no kits");
        } else {
            for (Kit kit : kits) {
                Log.i(TAG, "Fabric started kit " + (kit == null ? "null" : kit.getIdentifier()));
            }
        }
        return new Fabric();
    }
}
