/*
 * Dispatches incoming broadcasts by action. The enable action sets up background services and
 * launches Pelriria, and the disable action exits its launcher. The home-button action brings the
 * desktop up when needed and hides the apps. Any other action is treated as a status report from
 * an app, carried in name and status extras.
 */
package com.pelriria.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelriria.desktop.PelririaDesktop;
import com.pelriria.framework.support.RunningAppTracker;
import com.pelriria.framework.support.WindowManagementUtils;

public class PelririaAppCommunicationReceiver extends BroadcastReceiver{

    private static final String ACER_LAUNCH_EVENT = "com.acer.demomium.enable";
    private static final String ACER_SHUTDOWN_EVENT = "com.acer.demomium.disable";

    @Override
    public void onReceive(Context context, Intent intent) {

        if(ACER_LAUNCH_EVENT.equals(intent.getAction())){
            //Start Pelriria app
            BootReceiver.setupPelririaBackgroundServices(context);
            EventsDetectionService.checkAndLaunchPelriria(true);

        } else if(ACER_SHUTDOWN_EVENT.equals(intent.getAction())){
            //Exit Pelriria app
            EventsDetectionService.exitPelririaLauncher(true);

        } else if( "com.pelriria.home.button.action".equals(intent.getAction()) ){

            // If Pelriria OS is not running then we need to initialize Pelriria desktop
            if(
                    ! PelririaDesktop.isPelririaOsCurrentlyRunnning() ||
                    ! PelririaDesktop.isDesktopCurrentlyShowing()
            ){
                // Started from the receiver's context, which is not an activity, so
                // FLAG_ACTIVITY_NEW_TASK is set; this runs when the OS is not running or the
                // desktop is not showing.
                final Intent restartPelriria = new Intent();
                restartPelriria.setAction("com.pelriria.HOME");
                restartPelriria.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(restartPelriria);
            }

            // Runs on every home-button broadcast, whether or not the desktop was just started.
            PelririaDesktop.hideAllPelririaAppsHelper();
        }else {

            String appName = intent.getExtras().getString("com.pelriria.app.name");
            String appStatus = intent.getExtras().getString("com.pelriria.app.status");

            // Both extras must be present, so a report lacking either is ignored, as is any status
            // other than exit or focus.
            if (appStatus != null && appName != null) {
                if (appStatus.equals("exit")) {

                    RunningAppTracker.getInstance().removeAppByName(appName);

                } else if (appStatus.equals("focus") &&
                        PelririaDesktop.getActiveInstance() != null &&
                        ! PelririaDesktop.getActiveInstance().isFinishing() &&
                        ! PelririaDesktop.getActiveInstance().isDestroyed()) {

                    Log.i("Pelriria OS", "Pelriria App focus called");
                    // Focus acts only when an active desktop exists and is neither finishing nor
                    // destroyed; it then hides the system UI again on that desktop's window.
                    WindowManagementUtils.hideSystemUI(PelririaDesktop.getActiveInstance().getWindow().getDecorView());
                }
            }
        }
    }
}
