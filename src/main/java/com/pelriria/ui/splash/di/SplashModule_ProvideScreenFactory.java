/*
 * Wraps SplashModule's screen provider in a Dagger factory. Each get() asks the module again and
 * fails if the result is null.
 */
package com.pelriria.ui.splash.di;

import com.pelriria.ui.splash.SplashScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashModule_ProvideScreenFactory implements Factory<SplashScreen> {
  private final SplashModule module;

  public SplashModule_ProvideScreenFactory(SplashModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SplashScreen get() {
    // provideScreen is not marked nullable, so a null screen held by the module ends here as a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashScreen> create(SplashModule module) {
    return new SplashModule_ProvideScreenFactory(module);
  }

  /** Proxies {@link SplashModule#provideScreen()}. */
  public static SplashScreen proxyProvideScreen(SplashModule instance) {
    // Unlike get(), this calls the module directly and skips the null check.
    return instance.provideScreen();
  }
}
