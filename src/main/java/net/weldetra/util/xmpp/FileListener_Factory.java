/*
 * Builds FileListener objects with the no-argument constructor and passes each through the held
 * members injector, which sets jackson, before returning it. create() wraps the constructor.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileListener_Factory implements Factory<FileListener> {
  private final MembersInjector<FileListener> fileListenerMembersInjector;

  public FileListener_Factory(MembersInjector<FileListener> fileListenerMembersInjector) {
    assert fileListenerMembersInjector != null;
    this.fileListenerMembersInjector = fileListenerMembersInjector;
  }

  @Override
  public FileListener get() {
    // Each call builds a new object; injection runs after construction.
    return MembersInjectors.injectMembers(fileListenerMembersInjector, new FileListener());
  }

  public static Factory<FileListener> create(MembersInjector<FileListener> fileListenerMembersInjector) {
    return new FileListener_Factory(fileListenerMembersInjector);
  }
}
