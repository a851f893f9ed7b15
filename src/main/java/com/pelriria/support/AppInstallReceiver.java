/*
 * Handles an app-install broadcast: it injects its dependencies from the application component on
 * every receive, then passes HandleAppInstall an event built from the intent together with the
 * package name read from the intent's data URI.
 */
package com.pelriria.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelriria.ZalnovelApplication;
import com.pelriria.interactor.HandleAppInstall;
import com.pelriria.interactor.InstallEventFactory;

import javax.inject.Inject;

public class AppInstallReceiver extends BroadcastReceiver {
    @Inject
    HandleAppInstall handleAppInstall;
    @Inject
    InstallEventFactory installEventFactory;

    @Override
    public void onReceive(Context context, Intent intent) {
        ZalnovelApplication.getComponent(context).inject(this);
        final String packageName = intent.getData().getEncodedSchemeSpecificPart();
        handleAppInstall.nextEvent(installEventFactory.create(intent), packageName);
    }
}
