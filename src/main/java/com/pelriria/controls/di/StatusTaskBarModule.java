/*
 * Dagger module that exposes a StatusBarScreen built outside the graph, so the screen can be
 * injected.
 */
package com.pelriria.controls.di;

import com.pelriria.controls.statusbar.StatusBarScreen;
import com.pelriria.di.services.ServiceScope;

import dagger.Module;
import dagger.Provides;

@Module
public class StatusTaskBarModule {

    private StatusBarScreen taskBarScreen;

    public StatusTaskBarModule(StatusBarScreen screen) {
        taskBarScreen = screen;
    }

    /**
     * Returns the instance given to the constructor on every call, so the component holds that
     * same object.
     */
    @Provides
    @ServiceScope
    public StatusBarScreen provideStatusBarScreen() {
        return taskBarScreen;
    }

}
