/*
 * Wraps the application Context so callers can ask for a fresh DeviceInfo snapshot without holding
 * a Context themselves.
 */
package com.pelriria.device;

import android.content.Context;

import com.pelriria.di.application.ForApplication;

import javax.inject.Inject;

public class DeviceInfoFactory {

    private final Context context;

    @Inject
    public DeviceInfoFactory(@ForApplication Context context) {
        this.context = context;
    }

    public DeviceInfo getInfoAboutDevice() {
        // Builds a new snapshot on every call.
        return DeviceInfo.from(context);
    }
}
