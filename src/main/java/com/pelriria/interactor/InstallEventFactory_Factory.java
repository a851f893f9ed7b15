/*
 * Dagger factory for the stateless InstallEventFactory. create() returns one shared factory, while
 * get() still builds a new instance per call.
 */
package com.pelriria.interactor;

import dagger.internal.Factory;

public final class InstallEventFactory_Factory implements Factory<InstallEventFactory> {
  private static final InstallEventFactory_Factory INSTANCE = new InstallEventFactory_Factory();

  @Override
  public InstallEventFactory get() {
    return new InstallEventFactory();
  }

  public static Factory<InstallEventFactory> create() {
    return INSTANCE;
  }
}
