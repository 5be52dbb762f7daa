/*
 * Supplies FileController instances. get() builds a controller with its empty constructor and runs
 * the stored members injector on it before returning it. create() wraps the constructor.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileController_Factory implements Factory<FileController> {
  private final MembersInjector<FileController> fileControllerMembersInjector;

  public FileController_Factory(MembersInjector<FileController> fileControllerMembersInjector) {
    // The null check applies only when assertions are enabled at run time.
    assert fileControllerMembersInjector != null;
    this.fileControllerMembersInjector = fileControllerMembersInjector;
  }

  @Override
  public FileController get() {
    return MembersInjectors.injectMembers(fileControllerMembersInjector, new FileController());
  }

  public static Factory<FileController> create(
      MembersInjector<FileController> fileControllerMembersInjector) {
    return new FileController_Factory(fileControllerMembersInjector);
  }
}
