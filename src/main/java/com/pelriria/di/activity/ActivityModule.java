/*
 * Supplies activity-scoped Dagger bindings that all come from the one Activity passed in at
 * construction: the activity as Context and Activity, the same object cast to DesktopScreen and
 * VersionUpdateListener, and a BillingManager built from it plus the main-thread and IO-thread
 * schedulers. Because of @ActivityScope, each binding is created at most once per
 * ActivityComponent instance.
 */
package com.pelriria.di.activity;

import android.app.Activity;
import android.content.Context;

import com.pelriria.billing.BillingManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.desktop.DesktopScreen;
import com.pelriria.util.VersionUpdateListener;

import dagger.Provides;

import javax.inject.Named;

/**
 * Add system services and any view presenters here.
 */
@dagger.Module
public class ActivityModule {

  private final Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

  @ActivityScope
  @Provides
  @ForActivity
  Context providesActivityContext() {
    return activity;
  }

  @ActivityScope
  @Provides
  Activity providesActivity() {
    return activity;
  }

  @ActivityScope
  @Provides
  DesktopScreen providesDesktopScreen() {
    // The cast throws ClassCastException when this is provided if the given Activity does not
    // implement DesktopScreen; the VersionUpdateListener cast below behaves the same way.
    return (DesktopScreen) activity;
  }

  @ActivityScope
  @Provides
  VersionUpdateListener providesVersionUpdateListener() {
    return (VersionUpdateListener) activity;
  }

  @ActivityScope
  @Provides
  BillingManager providesBillingManager(@Named("MAIN_THREAD")
                                        ThreadSchedulers mainThreadSchedulers,
                                        @Named("IO_THREAD")
                                        ThreadSchedulers ioThreadSchedulers) {
    return new BillingManager(activity,
        mainThreadSchedulers, ioThreadSchedulers);
  }
}
