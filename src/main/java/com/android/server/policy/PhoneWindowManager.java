/*
 * Offers an instance and a static sendCloseSystemWindows; both throw UnsupportedOperationException
 * whenever called, whatever the reason or context.
 */
package com.android.server.policy;

import android.content.Context;

public class PhoneWindowManager {
    public void sendCloseSystemWindows(String reason){
        throw new UnsupportedOperationException();
    }

    public static void sendCloseSystemWindows(Context context, String reason){
        throw new UnsupportedOperationException();
    }
}
