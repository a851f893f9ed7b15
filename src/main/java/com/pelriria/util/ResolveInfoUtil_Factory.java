/*
 * Dagger Factory for ResolveInfoUtil: it holds one Provider per constructor argument, and on each
 * get() it asks every Provider for a value in constructor order and passes the four results to a
 * new ResolveInfoUtil. Which instances come back, such as the application context or the IO-named
 * schedulers, depends on where the Providers are bound, not on this class.
 */
package com.pelriria.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelriria.support.schedulers.ThreadSchedulers;
import com.zalnovel.framework.util.AppInfoKeyGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolveInfoUtil_Factory implements Factory<ResolveInfoUtil> {
  private final Provider<Context> contextProvider;
  private final Provider<PackageManager> packageManagerProvider;
  private final Provider<ThreadSchedulers> threadSchedulersProvider;
  private final Provider<AppInfoKeyGenerator> appInfoKeyGeneratorProvider;

  public ResolveInfoUtil_Factory(
      Provider<Context> contextProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<AppInfoKeyGenerator> appInfoKeyGeneratorProvider) {  
    // Each assert checks its Provider only when Java assertions are enabled; otherwise a null
    // Provider fails later, inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert appInfoKeyGeneratorProvider != null;
    this.appInfoKeyGeneratorProvider = appInfoKeyGeneratorProvider;
  }

  @Override
  public ResolveInfoUtil get() {  
    return new ResolveInfoUtil(
        contextProvider.get(),
        packageManagerProvider.get(),
        threadSchedulersProvider.get(),
        appInfoKeyGeneratorProvider.get());
  }

  /**
   * Static entry point that wraps the four Providers in a new factory without calling any of them.
   */
  public static Factory<ResolveInfoUtil> create(
      Provider<Context> contextProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<AppInfoKeyGenerator> appInfoKeyGeneratorProvider) {  
    return new ResolveInfoUtil_Factory(
        contextProvider, packageManagerProvider, threadSchedulersProvider, appInfoKeyGeneratorProvider);
  }
}
