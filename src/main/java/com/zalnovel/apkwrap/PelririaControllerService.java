/*
 * Gives the framework one PelririaControllerServiceImpl, built lazily from the launch intent,
 * display id and window manager, and forwards bring-to-front and touch callbacks to it. A request
 * code in the launch intent makes bring-to-front replay it as an activity result. On destroy the
 * process is killed unless the package's manifest meta-data sets no_force_kill to true.
 */
package com.zalnovel.apkwrap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.PelririaAdapterFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.util.ScalingContextWrapper;
import com.zalnovel.framework.util.ZalnovelLogger;

public class PelririaControllerService extends PelririaAdapterFrameworkStub {
    /**
     * Created by getPelririaAppInstance and reused afterwards; onBringToFront and onTouchBody call
     * it directly, so they expect that method to have run first.
     */
    private PelririaControllerServiceImpl app;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public PelririaApi getPelririaAppInstance(int displayId) {
        // Runs on every call, not only the first, before the cached instance is returned.
        CrashHandlerUtil.setShouldCrash(false);
        if (app == null) {
            app = new PelririaControllerServiceImpl(this, launchIntent, displayId, this.mWindowManager);
        }
        return app;
    }

    @Override
    public boolean onBringToFront(int displayId, Window window) {
        // -1 is the default when the extra is absent, so only an intent carrying a request code is
        // handed on as a result.
        if (launchIntent.getIntExtra("zalnovel_request_code", -1) != -1) {
            app.handleOnActivityResult(launchIntent);
        }
        return super.onBringToFront(displayId,window);
    }

    public void performClose(int displayId){
        this.close(displayId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Defaults to killing: getBoolean gives false for a missing key, and missing meta-data
        // ends in the caught NullPointerException with this still false.
        boolean noForceKill = false;
        try {
            noForceKill =getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("no_force_kill");
        } catch (PackageManager.NameNotFoundException e) {
            ZalnovelLogger.e(e,"Failed to load meta-data, NameNotFound");
        } catch (NullPointerException e) {
            ZalnovelLogger.e(e,"Failed to load meta-data, NullPointer");
        }

        if (!noForceKill) {
            ZalnovelLogger.d("Force killing process for package %s", getPackageName());
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public boolean onTouchBody(int displayId, Window window, View view, MotionEvent event) {
       // Short-circuit: when the app consumes the event, the superclass handler is skipped.
       return app.dispatchTouchEvent(event) || super.onTouchBody(displayId,window,view,event);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping before super means this service's base context is the ScalingContextWrapper
        // from then on.
        super.attachBaseContext(ScalingContextWrapper.wrap(base));
    }
}
