/*
 * Dagger factory that builds ProgressDialogPresenter from six providers. On each get call it pulls
 * one value from each provider and passes them in the constructor's parameter order. The static
 * create method wraps a given set of providers in a new factory.
 */
package com.pelriria.apps.progressdialog;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.network.api.ZalnovelWrapperApi;
import com.pelriria.support.FileManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ServiceNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressDialogPresenter_Factory implements Factory<ProgressDialogPresenter> {
  private final Provider<ProgressDialogScreen> progressDialogScreenProvider;

  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<ServiceNavigator> serviceNavigatorProvider;

  private final Provider<ZalnovelWrapperApi> zalnovelWrapperApiProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  public ProgressDialogPresenter_Factory(Provider<ProgressDialogScreen> progressDialogScreenProvider, Provider<ThreadSchedulers> threadSchedulersProvider, Provider<FileManager> fileManagerProvider, Provider<ServiceNavigator> serviceNavigatorProvider, Provider<ZalnovelWrapperApi> zalnovelWrapperApiProvider, Provider<RunningAppTracker> runningAppTrackerProvider) {  
    // These asserts run only when the JVM enables assertions; otherwise a null provider is stored
    // and fails with a NullPointerException once get calls it.
    assert progressDialogScreenProvider != null;
    this.progressDialogScreenProvider = progressDialogScreenProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert fileManagerProvider != null;
    this.fileManagerProvider = fileManagerProvider;
    assert serviceNavigatorProvider != null;
    this.serviceNavigatorProvider = serviceNavigatorProvider;
    assert zalnovelWrapperApiProvider != null;
    this.zalnovelWrapperApiProvider = zalnovelWrapperApiProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
  }

  @Override
  public ProgressDialogPresenter get() {  
    // Every call constructs a new presenter and fetches new values from all six providers; this
    // class keeps no cached instance, whatever scope the presenter class is annotated with.
    return new ProgressDialogPresenter(progressDialogScreenProvider.get(), threadSchedulersProvider.get(), fileManagerProvider.get(), serviceNavigatorProvider.get(), zalnovelWrapperApiProvider.get(), runningAppTrackerProvider.get());
  }

  /**
   * Does the same as the constructor and exists so that generated component code can build the
   * factory through a static method.
   */
  public static Factory<ProgressDialogPresenter> create(Provider<ProgressDialogScreen> progressDialogScreenProvider, Provider<ThreadSchedulers> threadSchedulersProvider, Provider<FileManager> fileManagerProvider, Provider<ServiceNavigator> serviceNavigatorProvider, Provider<ZalnovelWrapperApi> zalnovelWrapperApiProvider, Provider<RunningAppTracker> runningAppTrackerProvider) {  
    return new ProgressDialogPresenter_Factory(progressDialogScreenProvider, threadSchedulersProvider, fileManagerProvider, serviceNavigatorProvider, zalnovelWrapperApiProvider, runningAppTrackerProvider);
  }
}
