package com.pelriria.ui.splash;

/**
 * View side of the splash. The presenter closes it once the next screen has been started.
 */
public interface SplashScreen {

    void finish();
}
