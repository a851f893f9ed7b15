/*
 * Exposes one View to a ViewScope subcomponent in three forms: as itself, as its Context under
 * ForView, and as a DockAppsScreen.
 */
package com.pelriria.di.view;

import android.content.Context;
import android.view.View;

import com.pelriria.controls.dock.DockAppsScreen;

import dagger.Module;
import dagger.Provides;

@Module
public class ViewModule {

  private View view;

  public ViewModule(View view) {
    this.view = view;
  }

  @Provides
  @ViewScope
  @ForView
  Context providesViewContext() {
    return view.getContext();
  }

  @Provides
  @ViewScope
  View providesView() {
    return view;
  }

  @Provides
  @ViewScope
  DockAppsScreen providesPinnedAppsScreen() {
    // Throws ClassCastException unless the wrapped view is a DockAppsScreen.
    return (DockAppsScreen) view;
  }
}
