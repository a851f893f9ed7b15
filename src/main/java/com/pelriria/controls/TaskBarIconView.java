/*
 * Builds one task-bar entry by inflating a layout into this FrameLayout, with the icon drawable as
 * the background of its app_icon view and an optional decoration drawable. The click listener is
 * chosen once in the constructor. The window-app listener hands the package to RunningAppTracker
 * using the active task bar or desktop as context. The full-screen listener puts the top bar, task
 * bar and window apps into full-screen mode and may start an AppRunner window, or drops the
 * package from the tracker when it can no longer be launched.
 */
package com.pelriria.controls;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelriria.apps.apprunner.AppRunner;
import com.pelriria.desktop.PelririaDesktop;
import com.pelriria.framework.support.RunningAppTracker;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.pelriria.os.R;
import com.pelriria.support.AppManagementUtil;

import java.util.Random;

/**
 * A task bar icon. Clicking it restores either an Pelriria window app or a full-screen app,
 * depending on isFullScreenApp.
 */
public class TaskBarIconView extends FrameLayout {

    private Drawable appIcon;
    /**
     * A drawable resource id; only values above 0 get a decoration.
     */
    private int decorationImage;
    private String appPackageName;
    private boolean isFullScreenApp;

    public TaskBarIconView(Context context,
                           Drawable icon,
                           int decorationImage,
                           String appPackageName,
                           boolean isFullScreenApp) {

        super(context);
        this.appIcon = icon;
        this.decorationImage = decorationImage;
        this.appPackageName = appPackageName;
        this.isFullScreenApp = isFullScreenApp;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.task_bar_icons, this, true);
        View appIconView = (View) findViewById(R.id.app_icon);
        appIconView.setBackground(appIcon);
        // The listener is fixed here; isFullScreenApp has no effect if changed later.
        if (isFullScreenApp) {
            appIconView.setOnClickListener(new FullScreenAppOnClickListner(appPackageName));
        } else {
            appIconView.setOnClickListener(new PelririaAppOnClickListener(appPackageName));
        }

        if (decorationImage > 0) {
            View decorationView = (View) findViewById(R.id.decoration_image);
            decorationView.setBackground(getResources().getDrawable(decorationImage));
        }
    }

    private class PelririaAppOnClickListener implements OnClickListener {

        private String appPackageName;

        public PelririaAppOnClickListener(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        @Override
        public void onClick(View v) {

            // Prefers the task bar as context and falls back to the desktop; if both are null,
            // null is passed to the tracker.
            Context activeContext = PelririaTaskBar.getActiveTaskBar();
            if (activeContext == null) {
                activeContext = PelririaDesktop.getActiveInstance();
            }
            RunningAppTracker.getInstance().showPelririaApp(appPackageName, activeContext);
        }

    }

    private class FullScreenAppOnClickListner implements OnClickListener {

        private String appPackageName;

        public FullScreenAppOnClickListner(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void onClick(View v) {
            // A null launch intent means the package has no launchable activity, so its tracker
            // entry is removed instead.
            Intent minimizedAppIntent = v.getContext().getPackageManager().getLaunchIntentForPackage(appPackageName);
            if (minimizedAppIntent != null) {

                // These calls run before the focus check, so the bars and window apps switch to
                // full-screen mode even when the app is already in front.
                PelririaTaskBar.AUTO_HIDE = true;
                PelririaTopBar.showFullScreenAppTopBar();
                PelririaTaskBar.hideStatusBar(appPackageName);
                PelririaDesktop.hideAllPelririaAppsHelper();

                RunningAppTracker.RunningAppDetail appInFocus = AppManagementUtil.getCurrentRunningApp(v.getContext(), v.getContext().getPackageManager());
                // AppRunner is started only when another app has focus; if nothing is found in
                // focus, nothing is launched.
                if (appPackageName != null && appInFocus != null && !appPackageName.equals(appInFocus.getName())) {
                    SharedPreferences share = v.getContext().getSharedPreferences("option", 0);
                    SharedPreferences.Editor edit = share.edit();
                    // commit writes synchronously, so the package name is stored before the
                    // AppRunner window is shown; a random id is used for the new window.
                    edit.putString("app", appPackageName).commit();
                    PelririaAppFrameworkStub.show(v.getContext().getApplicationContext(), AppRunner.class, new Random().nextInt());
                }
            }
            else {
                RunningAppTracker.getInstance().removeAppByName(appPackageName);
            }
        }

    }

}
