/*
 * Dagger factory for FileService: each get() builds a new FileService with its no-argument
 * constructor and runs the stored members injector on it, so client, configProperties and context
 * are set before the instance is returned.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileService_Factory implements Factory<FileService> {
  private final MembersInjector<FileService> fileServiceMembersInjector;

  public FileService_Factory(MembersInjector<FileService> fileServiceMembersInjector) {  
    assert fileServiceMembersInjector != null;
    this.fileServiceMembersInjector = fileServiceMembersInjector;
  }

  @Override
  public FileService get() {
    return MembersInjectors.injectMembers(fileServiceMembersInjector, new FileService());
  }

  public static Factory<FileService> create(
      MembersInjector<FileService> fileServiceMembersInjector) {  
    return new FileService_Factory(fileServiceMembersInjector);
  }
}
