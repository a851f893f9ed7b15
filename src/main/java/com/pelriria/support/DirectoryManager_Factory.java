/*
 * Stateless Dagger Factory: create always returns one shared factory instance, while each get
 * still builds a new DirectoryManager.
 */
package com.pelriria.support;

import dagger.internal.Factory;

public final class DirectoryManager_Factory implements Factory<DirectoryManager> {
  private static final DirectoryManager_Factory INSTANCE = new DirectoryManager_Factory();

  @Override
  public DirectoryManager get() {  
    return new DirectoryManager();
  }

  public static Factory<DirectoryManager> create() {  
      return INSTANCE;
  }
}
