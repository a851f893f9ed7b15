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

    @Override
    public void onReceive(Context context, Intent intent) {
        ZalnovelApplication.getComponent(context).inject(this);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                runningAppTracker.handlePhoneState(state);
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
