/*
 * Dagger factory that builds a BillingManager on each get(). It pulls the main-thread and
 * IO-thread ThreadSchedulers from their providers and passes them to
 * ActivityModule.providesBillingManager. The static create() is the usual way to build the
 * factory, and the proxy method calls the module method directly with schedulers the caller
 * already holds.
 */
package com.pelriria.di.activity;

import com.pelriria.billing.BillingManager;
import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesBillingManagerFactory
    implements Factory<BillingManager> {
  private final ActivityModule module;

  private final Provider<ThreadSchedulers> mainThreadSchedulersProvider;

  private final Provider<ThreadSchedulers> ioThreadSchedulersProvider;

  public ActivityModule_ProvidesBillingManagerFactory(
      ActivityModule module,
      Provider<ThreadSchedulers> mainThreadSchedulersProvider,
      Provider<ThreadSchedulers> ioThreadSchedulersProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // unchecked and fails later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert mainThreadSchedulersProvider != null;
    this.mainThreadSchedulersProvider = mainThreadSchedulersProvider;
    assert ioThreadSchedulersProvider != null;
    this.ioThreadSchedulersProvider = ioThreadSchedulersProvider;
  }

  @Override
  public BillingManager get() {
    // A null result from the module raises NullPointerException with the given message, so
    // injection sites never receive null.
    return Preconditions.checkNotNull(
        module.providesBillingManager(
            mainThreadSchedulersProvider.get(), ioThreadSchedulersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BillingManager> create(
      ActivityModule module,
      Provider<ThreadSchedulers> mainThreadSchedulersProvider,
      Provider<ThreadSchedulers> ioThreadSchedulersProvider) {
    return new ActivityModule_ProvidesBillingManagerFactory(
        module, mainThreadSchedulersProvider, ioThreadSchedulersProvider);
  }

  /** Proxies {@link ActivityModule#providesBillingManager} */
  public static BillingManager proxyProvidesBillingManager(
      ActivityModule instance,
      ThreadSchedulers mainThreadSchedulers,
      ThreadSchedulers ioThreadSchedulers) {
    return instance.providesBillingManager(mainThreadSchedulers, ioThreadSchedulers);
  }
}
