/*
 * Supplies the splash screen and its activity to Dagger. Both are passed in through the
 * constructor, and the provider methods return them unchanged.
 */
package com.pelriria.ui.splash.di;

import android.app.Activity;

import com.pelriria.ui.splash.SplashScreen;

import dagger.Module;
import dagger.Provides;

@Module
public class SplashModule {

    private SplashScreen screen;
    private Activity activity;

    public SplashModule(SplashScreen screen, Activity activity) {
        this.screen = screen;
        this.activity = activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }

    @Provides
    SplashScreen provideScreen() {
        return screen;
    }
}
