/*
 * On each broadcast, injects runningAppTracker and swaps the phone-call listener. It unregisters
 * the listener kept from the previous broadcast, then registers a new one that forwards every
 * call-state change to RunningAppTracker.handlePhoneState.
 */
package com.pelriria.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.pelriria.ZalnovelApplication;
import com.pelriria.application.RunningAppTracker;

import javax.inject.Inject;

public class PhoneCallReceiver extends BroadcastReceiver { // NOPMD (too abstract)

    @Inject
    RunningAppTracker runningAppTracker;

    /**
     * Static so it outlives the receiver instance that registered it. The next onReceive uses it
     * to unregister that listener, so at most one listener is registered through this field.
     */
    private static PhoneStateListener phoneStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ZalnovelApplication.getComponent(context).inject(this);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // incomingNumber is ignored; only the state integer is passed on.
                runningAppTracker.handlePhoneState(state);
            }
        };
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
