package com.zalnovel.apkwrap;

import android.app.Service;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pelriria.os.R;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.WindowConfig;
import com.zalnovel.framework.util.ZalnovelLogger;

/**
 * Stand-in for the engine that runs a wrapped app's activities inside its framework window. That
 * engine ships inside each wrapped APK and is not rebuilt here: this window is an empty body that
 * takes no touches and drops activity results.
 */
public class PelririaControllerServiceImpl extends PelririaApi {

    public PelririaControllerServiceImpl(Service service, Intent launchIntent, int displayId,
                                         WindowManager windowManager) {
        super(service, launchIntent, displayId);
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.transparent_ui;
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, true);
    }

    @Override
    public void initializeAndPopulateBody(View view) {
    }

    public void handleOnActivityResult(Intent result) {
        ZalnovelLogger.d("No wrapped activity to take result %s", result);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
