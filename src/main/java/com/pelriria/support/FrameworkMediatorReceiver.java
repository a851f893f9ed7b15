/*
 * Receives framework broadcasts. Each onReceive builds a subcomponent with a
 * BroadcastReceiverModule bound to this receiver, injects mediator, then hands the intent to
 * FrameworkMediatorDelegate.delegate. Injection must come first because mediator is unset until
 * then.
 */
package com.pelriria.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.broadcastreceiver.BroadcastReceiverModule;

import javax.inject.Inject;

public class FrameworkMediatorReceiver extends BroadcastReceiver { // NOPMD - too abstract

    @Inject
    FrameworkMediatorDelegate mediator;

    @Override
    public void onReceive(Context context, Intent intent) {
        ZalnovelApplication.getComponent(context)
                .plus(new BroadcastReceiverModule(this))
                .inject(this);

        mediator.delegate(intent);
    }
}
