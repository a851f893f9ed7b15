/*
 * Sets the presenter and viewNavigator fields of a SettingsView by direct field writes, taking one
 * value from each stored provider per injection.
 */
package com.pelriria.apps.notificationpanel.setting;

import com.pelriria.apps.notificationpanel.base.ViewNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsView_MembersInjector implements MembersInjector<SettingsView> {
  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<ViewNavigator> viewNavigatorProvider;

  public SettingsView_MembersInjector(
      Provider<SettingsPresenter> presenterProvider,
      Provider<ViewNavigator> viewNavigatorProvider) {
    // These asserts act only when assertions are enabled; otherwise a null provider fails at
    // injection time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert viewNavigatorProvider != null;
    this.viewNavigatorProvider = viewNavigatorProvider;
  }

  public static MembersInjector<SettingsView> create(
      Provider<SettingsPresenter> presenterProvider,
      Provider<ViewNavigator> viewNavigatorProvider) {
    return new SettingsView_MembersInjector(presenterProvider, viewNavigatorProvider);
  }

  @Override
  public void injectMembers(SettingsView instance) {
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.viewNavigator = viewNavigatorProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers write a single field and do no null check, so a
   * null instance throws on the field write.
   */
  public static void injectPresenter(
      SettingsView instance, Provider<SettingsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectViewNavigator(
      SettingsView instance, Provider<ViewNavigator> viewNavigatorProvider) {
    instance.viewNavigator = viewNavigatorProvider.get();
  }
}
