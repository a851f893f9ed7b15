/*
 * Dagger Factory that builds a new FileManager on each get from the DirectoryManager its provider
 * returns; create wraps a provider in a new factory.
 */
package com.pelriria.support;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileManager_Factory implements Factory<FileManager> {
  private final Provider<DirectoryManager> directoryManagerProvider;

  public FileManager_Factory(Provider<DirectoryManager> directoryManagerProvider) {  
    assert directoryManagerProvider != null;
    this.directoryManagerProvider = directoryManagerProvider;
  }

  @Override
  public FileManager get() {  
    return new FileManager(directoryManagerProvider.get());
  }

  public static Factory<FileManager> create(Provider<DirectoryManager> directoryManagerProvider) {  
      return new FileManager_Factory(directoryManagerProvider);
  }
}
