/*
 * Fills the three @Inject fields of GeneralSettingsView from providers. The fields are
 * package-private, so direct assignment from this package works without reflection. injectMembers
 * sets all three in one call. The static inject methods each set a single field from a provider
 * the caller supplies.
 */
package com.pelriria.apps.notificationpanel.generalsetting;

import com.pelriria.apps.notificationpanel.base.ViewNavigator;
import com.pelriria.dispatch.GrandCentralDispatch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneralSettingsView_MembersInjector implements MembersInjector<GeneralSettingsView> {
  private final Provider<ViewNavigator> viewNavigatorProvider;

  private final Provider<GeneralSettingsPresenter> presenterProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public GeneralSettingsView_MembersInjector(
      Provider<ViewNavigator> viewNavigatorProvider,
      Provider<GeneralSettingsPresenter> presenterProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {  
    // Like any Java assert, these null checks take effect only when assertions are enabled.
    assert viewNavigatorProvider != null;
    this.viewNavigatorProvider = viewNavigatorProvider;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  public static MembersInjector<GeneralSettingsView> create(
      Provider<ViewNavigator> viewNavigatorProvider,
      Provider<GeneralSettingsPresenter> presenterProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {  
    return new GeneralSettingsView_MembersInjector(
        viewNavigatorProvider, presenterProvider, grandCentralDispatchProvider);
  }

  @Override
  public void injectMembers(GeneralSettingsView instance) {  
    // A null target is rejected before any provider's get() runs, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes the provider's value at this moment. Later changes behind a provider do not
    // reach the view.
    instance.viewNavigator = viewNavigatorProvider.get();
    instance.presenter = presenterProvider.get();
    instance.grandCentralDispatch = grandCentralDispatchProvider.get();
  }

  public static void injectViewNavigator(
      GeneralSettingsView instance, Provider<ViewNavigator> viewNavigatorProvider) {
    instance.viewNavigator = viewNavigatorProvider.get();
  }

  public static void injectPresenter(
      GeneralSettingsView instance, Provider<GeneralSettingsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectGrandCentralDispatch(
      GeneralSettingsView instance,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    instance.grandCentralDispatch = grandCentralDispatchProvider.get();
  }
}
