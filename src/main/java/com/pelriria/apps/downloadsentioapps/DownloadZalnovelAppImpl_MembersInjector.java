/*
 * Fills DownloadZalnovelAppImpl.grandCentralDispatch from a Provider. create wraps the provider in
 * an injector, and injectMembers writes the field on each call. The static
 * injectGrandCentralDispatch does the same write without needing an injector object.
 */
package com.pelriria.apps.downloadsentioapps;

import com.pelriria.dispatch.GrandCentralDispatch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadZalnovelAppImpl_MembersInjector
    implements MembersInjector<DownloadZalnovelAppImpl> {
  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public DownloadZalnovelAppImpl_MembersInjector(
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // Assert runs only when the JVM enables assertions, so a null provider may otherwise go
    // unnoticed until injectMembers calls get.
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  public static MembersInjector<DownloadZalnovelAppImpl> create(
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    return new DownloadZalnovelAppImpl_MembersInjector(grandCentralDispatchProvider);
  }

  @Override
  public void injectMembers(DownloadZalnovelAppImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection, so whether instances share one dispatcher depends on the
    // provider.
    instance.grandCentralDispatch = grandCentralDispatchProvider.get();
  }

  public static void injectGrandCentralDispatch(
      DownloadZalnovelAppImpl instance,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // Unlike injectMembers, this has no explicit null check. A null instance fails with a
    // NullPointerException on the field write.
    instance.grandCentralDispatch = grandCentralDispatchProvider.get();
  }
}
