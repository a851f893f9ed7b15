/*
 * Creates DesktopAppAdapter instances for Dagger. get builds a new adapter from the current values
 * of the three providers, in constructor order. It then passes the adapter through the members
 * injector, which fills any injectable fields or methods and returns the same instance. create is
 * the static entry point and only forwards its arguments to the constructor.
 */
package com.pelriria.ui.desktop;

import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.UiScalingUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DesktopAppAdapter_Factory implements Factory<DesktopAppAdapter> {
  private final MembersInjector<DesktopAppAdapter> desktopAppAdapterMembersInjector;
  private final Provider<UiScalingUtil> uiScalingUtilProvider;
  private final Provider<DesktopPresenter> desktopPresenterProvider;
  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public DesktopAppAdapter_Factory(
      MembersInjector<DesktopAppAdapter> desktopAppAdapterMembersInjector,
      Provider<UiScalingUtil> uiScalingUtilProvider,
      Provider<DesktopPresenter> desktopPresenterProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // Checked only with JVM assertions enabled; otherwise a null here surfaces as a
    // NullPointerException on the first get.
    assert desktopAppAdapterMembersInjector != null;
    this.desktopAppAdapterMembersInjector = desktopAppAdapterMembersInjector;
    assert uiScalingUtilProvider != null;
    this.uiScalingUtilProvider = uiScalingUtilProvider;
    assert desktopPresenterProvider != null;
    this.desktopPresenterProvider = desktopPresenterProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public DesktopAppAdapter get() {
    // Member injection runs after construction, so the adapter's constructor never sees injected
    // fields or methods.
    return MembersInjectors.injectMembers(
        desktopAppAdapterMembersInjector,
        new DesktopAppAdapter(
            uiScalingUtilProvider.get(),
            desktopPresenterProvider.get(),
            resolveInfoUtilProvider.get()));
  }

  public static Factory<DesktopAppAdapter> create(
      MembersInjector<DesktopAppAdapter> desktopAppAdapterMembersInjector,
      Provider<UiScalingUtil> uiScalingUtilProvider,
      Provider<DesktopPresenter> desktopPresenterProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    return new DesktopAppAdapter_Factory(
        desktopAppAdapterMembersInjector,
        uiScalingUtilProvider,
        desktopPresenterProvider,
        resolveInfoUtilProvider);
  }
}
