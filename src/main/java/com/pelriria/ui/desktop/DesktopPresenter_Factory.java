/*
 * Builds DesktopPresenter instances for Dagger from fifteen providers, one per constructor
 * parameter. The constructor and create() only store the providers, and nothing is resolved until
 * get(). get() then calls each provider once and passes the results to the presenter's constructor
 * in a fixed order. newDesktopPresenter skips providers and takes ready-made instances. Because
 * every argument is positional, adding or reordering a presenter dependency means editing the
 * fields, constructor, create, get and newDesktopPresenter together.
 */
package com.pelriria.ui.desktop;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.repo.DesktopAppRepo;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.MixPanelTracker;
import com.pelriria.support.ZalnovelAppFrameworkManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.AndroidSettingsManager;
import com.pelriria.util.FrameworkUtil;
import com.pelriria.util.PlayStoreLauncher;
import com.pelriria.util.UiScalingUtil;
import com.pelriria.util.VersionUpdateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesktopPresenter_Factory implements Factory<DesktopPresenter> {
  /**
   * Each provider field is final and set once in the constructor, and the factory keeps no other
   * state, so one factory instance can serve any number of get() calls.
   */
  private final Provider<DesktopScreen> desktopScreenProvider;

  private final Provider<MixPanelTracker> mixPanelTrackerProvider;

  private final Provider<FrameworkUtil> frameworkUtilProvider;

  private final Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<UiScalingUtil> uiScalingUtilProvider;

  private final Provider<AndroidSettingsManager> androidSettingsManagerProvider;

  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<PlayStoreLauncher> playStoreLauncherProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<ActivityNavigator> navigatorProvider;

  private final Provider<VersionUpdateManager> versionUpdateManagerProvider;

  private final Provider<DesktopAppDiffCallback> desktopAppDiffCallbackProvider;

  private final Provider<DesktopAppRepo> desktopAppRepoProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  /**
   * Takes providers rather than instances so the object graph can be wired before any dependency
   * exists. Each provider is checked and then stored in parameter order.
   */
  public DesktopPresenter_Factory(
      Provider<DesktopScreen> desktopScreenProvider,
      Provider<MixPanelTracker> mixPanelTrackerProvider,
      Provider<FrameworkUtil> frameworkUtilProvider,
      Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider,
      Provider<AndroidSettingsManager> androidSettingsManagerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<PlayStoreLauncher> playStoreLauncherProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<VersionUpdateManager> versionUpdateManagerProvider,
      Provider<DesktopAppDiffCallback> desktopAppDiffCallbackProvider,
      Provider<DesktopAppRepo> desktopAppRepoProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // These assert checks run only when assertions are enabled. Otherwise a null provider is
    // stored silently and fails with a NullPointerException on the first get().
    assert desktopScreenProvider != null;
    this.desktopScreenProvider = desktopScreenProvider;
    assert mixPanelTrackerProvider != null;
    this.mixPanelTrackerProvider = mixPanelTrackerProvider;
    assert frameworkUtilProvider != null;
    this.frameworkUtilProvider = frameworkUtilProvider;
    assert zalnovelAppFrameworkManagerProvider != null;
    this.zalnovelAppFrameworkManagerProvider = zalnovelAppFrameworkManagerProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert uiScalingUtilProvider != null;
    this.uiScalingUtilProvider = uiScalingUtilProvider;
    assert androidSettingsManagerProvider != null;
    this.androidSettingsManagerProvider = androidSettingsManagerProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert playStoreLauncherProvider != null;
    this.playStoreLauncherProvider = playStoreLauncherProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert versionUpdateManagerProvider != null;
    this.versionUpdateManagerProvider = versionUpdateManagerProvider;
    assert desktopAppDiffCallbackProvider != null;
    this.desktopAppDiffCallbackProvider = desktopAppDiffCallbackProvider;
    assert desktopAppRepoProvider != null;
    this.desktopAppRepoProvider = desktopAppRepoProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  @Override
  public DesktopPresenter get() {
    // Every call builds a new DesktopPresenter and asks each provider afresh, so whether two
    // presenters share a dependency depends on that provider's scoping, not on this factory.
    // Arguments are evaluated left to right, from desktopScreenProvider down to
    // grandCentralDispatchProvider. If one provider throws, the later ones are never asked and no
    // presenter is made.
    return new DesktopPresenter(
        desktopScreenProvider.get(),
        mixPanelTrackerProvider.get(),
        frameworkUtilProvider.get(),
        zalnovelAppFrameworkManagerProvider.get(),
        runningAppTrackerProvider.get(),
        uiScalingUtilProvider.get(),
        androidSettingsManagerProvider.get(),
        threadSchedulersProvider.get(),
        playStoreLauncherProvider.get(),
        resourceUtilProvider.get(),
        navigatorProvider.get(),
        versionUpdateManagerProvider.get(),
        desktopAppDiffCallbackProvider.get(),
        desktopAppRepoProvider.get(),
        grandCentralDispatchProvider.get());
  }

  /**
   * Static entry point that does nothing beyond the constructor. It returns the factory typed as
   * Factory<DesktopPresenter>, so callers do not depend on the concrete class.
   */
  public static Factory<DesktopPresenter> create(
      Provider<DesktopScreen> desktopScreenProvider,
      Provider<MixPanelTracker> mixPanelTrackerProvider,
      Provider<FrameworkUtil> frameworkUtilProvider,
      Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider,
      Provider<AndroidSettingsManager> androidSettingsManagerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<PlayStoreLauncher> playStoreLauncherProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<VersionUpdateManager> versionUpdateManagerProvider,
      Provider<DesktopAppDiffCallback> desktopAppDiffCallbackProvider,
      Provider<DesktopAppRepo> desktopAppRepoProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    return new DesktopPresenter_Factory(
        desktopScreenProvider,
        mixPanelTrackerProvider,
        frameworkUtilProvider,
        zalnovelAppFrameworkManagerProvider,
        runningAppTrackerProvider,
        uiScalingUtilProvider,
        androidSettingsManagerProvider,
        threadSchedulersProvider,
        playStoreLauncherProvider,
        resourceUtilProvider,
        navigatorProvider,
        versionUpdateManagerProvider,
        desktopAppDiffCallbackProvider,
        desktopAppRepoProvider,
        grandCentralDispatchProvider);
  }

  /** Proxies {@link DesktopPresenter#DesktopPresenter} */
  public static DesktopPresenter newDesktopPresenter(
      DesktopScreen desktopScreen,
      MixPanelTracker mixPanelTracker,
      FrameworkUtil frameworkUtil,
      ZalnovelAppFrameworkManager zalnovelAppFrameworkManager,
      RunningAppTracker runningAppTracker,
      UiScalingUtil uiScalingUtil,
      AndroidSettingsManager androidSettingsManager,
      ThreadSchedulers threadSchedulers,
      PlayStoreLauncher playStoreLauncher,
      ResourceUtil resourceUtil,
      ActivityNavigator navigator,
      VersionUpdateManager versionUpdateManager,
      DesktopAppDiffCallback desktopAppDiffCallback,
      DesktopAppRepo desktopAppRepo,
      GrandCentralDispatch grandCentralDispatch) {
    // Passes the arguments straight through with no null checks. This lets hand-wired code or
    // tests build a presenter without wrapping each dependency in a Provider.
    return new DesktopPresenter(
        desktopScreen,
        mixPanelTracker,
        frameworkUtil,
        zalnovelAppFrameworkManager,
        runningAppTracker,
        uiScalingUtil,
        androidSettingsManager,
        threadSchedulers,
        playStoreLauncher,
        resourceUtil,
        navigator,
        versionUpdateManager,
        desktopAppDiffCallback,
        desktopAppRepo,
        grandCentralDispatch);
  }
}
