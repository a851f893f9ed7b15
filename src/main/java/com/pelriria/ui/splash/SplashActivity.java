/*
 * Runs the splash screen: inflates the layout, injects the presenter and resource helper through a
 * splash subcomponent, paints the wallpaper, then hands control to the presenter. onDestroy has
 * the presenter drop its pending work.
 */
package com.pelriria.ui.splash;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.os.R;
import com.pelriria.ui.splash.di.SplashModule;

import javax.inject.Inject;

/**
 * Launcher activity: shows the wallpaper and logo while the presenter decides between onboarding
 * and the desktop, then closes.
 */
public class SplashActivity extends Activity implements SplashScreen {

    @Inject SplashPresenter presenter;
    @Inject ResourceUtil resourceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setUpBackground, which looks up splashRoot in this layout.
        setContentView(R.layout.activity_splash);

        ZalnovelApplication.getComponent(this)
                .plus(new SplashModule(this, this))
                .inject(this);

        // Runs after injection because it needs resourceUtil; presenter.onCreate comes last since
        // it may finish the activity.
        setUpBackground();
        presenter.onCreate();
    }

    private void setUpBackground() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Asks for the wallpaper bitmap sized to the display's pixel width and height.
        BitmapDrawable drawable = new BitmapDrawable(getResources(),
                resourceUtil.decodeSampledBitmapFromResource(getResources(), R.drawable.wallpaper,
                        metrics.widthPixels, metrics.heightPixels));
        findViewById(R.id.splashRoot).setBackground(drawable);
    }

    @Override
    protected void onDestroy() {
        // Called before super so the presenter's subscriptions are cleared before the activity is
        // torn down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
