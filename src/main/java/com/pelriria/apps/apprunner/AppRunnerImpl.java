/*
 * Reads the package name stored under "app" in the shared preferences, starts that package's
 * launch activity, and then closes its own window. The window's body uses the transparent_ui
 * layout and a zero-valued WindowConfig, so it does nothing visible. The whole launch runs inside
 * initializeAndPopulateBody, once the host populates the body.
 */
package com.pelriria.apps.apprunner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.pelriria.os.R;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.WindowConfig;

class AppRunnerImpl extends PelririaApi {

    /**
     * Supplied by AppRunner from its own shared preferences. It is read on each body population,
     * so a changed value takes effect on the next run.
     */
    private SharedPreferences pref;

    public AppRunnerImpl(Context context, Intent intent, int appId, SharedPreferences sharedPreferences) {
        super(context, intent, appId);
        this.pref = sharedPreferences;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.transparent_ui;
    }

    @Override
    public void initializeAndPopulateBody(View view) {
        // A missing key and an empty string both yield "" and skip the launch. The window is still
        // closed afterwards.
        if(!pref.getString("app", "").isEmpty()) {
            String value = pref.getString("app", "");

            PackageManager packageManager = view.getContext().getPackageManager();
            Intent launchintent = packageManager.getLaunchIntentForPackage(value);
            // The stored package may have been uninstalled or have no launcher activity
            if (launchintent != null) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                // Activity.
                launchintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // context is the AppRunner passed to the constructor. The close call that follows
                // casts it back to AppRunner.
                context.startActivity(launchintent);
            }
        }
        ((AppRunner)context).close(appId);

    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0,0, false);
    }
}
