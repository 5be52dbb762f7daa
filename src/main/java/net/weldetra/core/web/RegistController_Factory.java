/*
 * Supplies RegistController objects: each get() calls the package-private no-argument constructor,
 * which this class can reach because both classes are in the same package, and runs the stored
 * MembersInjector on the new object before returning it.
 */
package net.weldetra.core.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * A {@link Factory} implementation for {@link RegistController}.
 *
 */
public final class RegistController_Factory implements Factory<RegistController> {
  private final MembersInjector<RegistController> registControllerMembersInjector;

  public RegistController_Factory(MembersInjector<RegistController> registControllerMembersInjector) {
    assert registControllerMembersInjector != null;
    this.registControllerMembersInjector = registControllerMembersInjector;
  }

  @Override
  public RegistController get() {
    return MembersInjectors.injectMembers(registControllerMembersInjector, new RegistController());
  }

  public static Factory<RegistController> create(MembersInjector<RegistController> registControllerMembersInjector) {
    return new RegistController_Factory(registControllerMembersInjector);
  }
}
