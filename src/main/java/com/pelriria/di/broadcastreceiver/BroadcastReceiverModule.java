/*
 * Module constructed around a BroadcastReceiver, which it keeps in a private field; it declares no
 * @Provides methods.
 */
package com.pelriria.di.broadcastreceiver;

import android.content.BroadcastReceiver;

import dagger.Module;

@Module
public class BroadcastReceiverModule {

    private final BroadcastReceiver receiver;

    public BroadcastReceiverModule(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }
}
