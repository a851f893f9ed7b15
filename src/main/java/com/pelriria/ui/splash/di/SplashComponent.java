/*
 * Declares a Dagger subcomponent, scoped per activity, that injects a SplashActivity using the
 * bindings from SplashModule.
 */
package com.pelriria.ui.splash.di;

import com.pelriria.di.activity.ActivityScope;
import com.pelriria.ui.splash.SplashActivity;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(
    modules = SplashModule.class)
public interface SplashComponent {

    void inject(SplashActivity activity);
}
