// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK): the kit and its static
// reporting calls only write to android.util.Log; no report is stored or sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.android";
    }

    public static void setInt(String key, int value) {
        Log.d(TAG, "key " + key + " = " + value);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, "key " + key + " = " + value);
    }

    public static void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "logException called with a null throwable; nothing logged");
            return;
        }
        Log.e(TAG, "non-fatal exception", throwable);
    }
}
