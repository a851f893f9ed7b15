/*
 * Builds DesktopAppRepo instances for Dagger's Factory interface from five providers held in
 * fields. The public constructor, or the static create helper that just calls it, stores the
 * providers. Each get() call then pulls one value from every provider and passes them to the
 * DesktopAppRepo constructor.
 */
package com.pelriria.data.repo;

import com.pelriria.data.store.DesktopAppStore;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.RepoUtil;
import com.pelriria.util.UiScalingUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesktopAppRepo_Factory implements Factory<DesktopAppRepo> {
  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<RepoUtil> repoUtilProvider;

  private final Provider<DesktopAppStore> desktopAppStoreProvider;

  private final Provider<AppInfoRepo> appInfoRepoProvider;

  private final Provider<UiScalingUtil> uiScalingUtilProvider;

  public DesktopAppRepo_Factory(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<RepoUtil> repoUtilProvider,
      Provider<DesktopAppStore> desktopAppStoreProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in get() with a NullPointerException.
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert repoUtilProvider != null;
    this.repoUtilProvider = repoUtilProvider;
    assert desktopAppStoreProvider != null;
    this.desktopAppStoreProvider = desktopAppStoreProvider;
    assert appInfoRepoProvider != null;
    this.appInfoRepoProvider = appInfoRepoProvider;
    assert uiScalingUtilProvider != null;
    this.uiScalingUtilProvider = uiScalingUtilProvider;
  }

  @Override
  public DesktopAppRepo get() {
    // Every call queries all five providers afresh, in constructor-parameter order, so this
    // factory caches nothing and returns a new repo each time.
    return new DesktopAppRepo(
        threadSchedulersProvider.get(),
        repoUtilProvider.get(),
        desktopAppStoreProvider.get(),
        appInfoRepoProvider.get(),
        uiScalingUtilProvider.get());
  }

  /**
   * Returns the same object as the public constructor, typed as the Factory interface.
   */
  public static Factory<DesktopAppRepo> create(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<RepoUtil> repoUtilProvider,
      Provider<DesktopAppStore> desktopAppStoreProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider) {
    return new DesktopAppRepo_Factory(
        threadSchedulersProvider,
        repoUtilProvider,
        desktopAppStoreProvider,
        appInfoRepoProvider,
        uiScalingUtilProvider);
  }
}
