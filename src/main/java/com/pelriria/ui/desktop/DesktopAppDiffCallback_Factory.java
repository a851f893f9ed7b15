/*
 * Creates DesktopAppDiffCallback instances for Dagger. get constructs a new callback from the
 * current ThreadSchedulers and UiScalingUtil providers, then runs member injection on it before
 * returning it. Because calculate stores its arrays in the callback's fields, each callback
 * returned by get keeps its own comparison state.
 */
package com.pelriria.ui.desktop;

import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.UiScalingUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DesktopAppDiffCallback_Factory implements Factory<DesktopAppDiffCallback> {
  private final MembersInjector<DesktopAppDiffCallback> desktopAppDiffCallbackMembersInjector;
  private final Provider<ThreadSchedulers> threadSchedulersProvider;
  private final Provider<UiScalingUtil> uiScalingUtilProvider;

  public DesktopAppDiffCallback_Factory(
      MembersInjector<DesktopAppDiffCallback> desktopAppDiffCallbackMembersInjector,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider) {
    // Like the other checks here, this runs only when JVM assertions are enabled.
    assert desktopAppDiffCallbackMembersInjector != null;
    this.desktopAppDiffCallbackMembersInjector = desktopAppDiffCallbackMembersInjector;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert uiScalingUtilProvider != null;
    this.uiScalingUtilProvider = uiScalingUtilProvider;
  }

  @Override
  public DesktopAppDiffCallback get() {
    return MembersInjectors.injectMembers(
        desktopAppDiffCallbackMembersInjector,
        new DesktopAppDiffCallback(threadSchedulersProvider.get(), uiScalingUtilProvider.get()));
  }

  public static Factory<DesktopAppDiffCallback> create(
      MembersInjector<DesktopAppDiffCallback> desktopAppDiffCallbackMembersInjector,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider) {
    return new DesktopAppDiffCallback_Factory(
        desktopAppDiffCallbackMembersInjector, threadSchedulersProvider, uiScalingUtilProvider);
  }
}
