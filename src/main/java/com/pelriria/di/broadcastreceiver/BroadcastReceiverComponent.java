/*
 * Child component in @BroadcastReceiverScope, built from BroadcastReceiverModule, whose one entry
 * point fills a FrameworkMediatorReceiver's injected fields.
 */
package com.pelriria.di.broadcastreceiver;

import com.pelriria.support.FrameworkMediatorReceiver;

import dagger.Subcomponent;

@BroadcastReceiverScope
@Subcomponent(modules = BroadcastReceiverModule.class)
public interface BroadcastReceiverComponent {

    void inject(FrameworkMediatorReceiver frameworkMediatorReceiver);
}
