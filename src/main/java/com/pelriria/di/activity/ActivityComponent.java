/*
 * Declares an activity-scoped Dagger subcomponent, built from ActivityModule, that fills the
 * injected fields of ZalnovelDesktop.
 */
package com.pelriria.di.activity;

import com.pelriria.ui.desktop.ZalnovelDesktop;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {ActivityModule.class})
public interface ActivityComponent {

  void inject(ZalnovelDesktop activity);
}
