/*
 * Creates ApplicationService objects for Dagger. get() builds a new instance through the
 * package-private constructor and hands it to the stored MembersInjector, which sets its five
 * injected fields before return. This factory keeps no instance of its own.
 */
package net.weldetra.application.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ApplicationService_Factory implements Factory<ApplicationService> {
  private final MembersInjector<ApplicationService> applicationServiceMembersInjector;

  public ApplicationService_Factory(
      MembersInjector<ApplicationService> applicationServiceMembersInjector) {
    assert applicationServiceMembersInjector != null;
    this.applicationServiceMembersInjector = applicationServiceMembersInjector;
  }

  @Override
  public ApplicationService get() {
    return MembersInjectors.injectMembers(
        applicationServiceMembersInjector, new ApplicationService());
  }

  /**
   * Static shortcut for the constructor. Each get() on the result still yields a fresh service.
   */
  public static Factory<ApplicationService> create(
      MembersInjector<ApplicationService> applicationServiceMembersInjector) {
    return new ApplicationService_Factory(applicationServiceMembersInjector);
  }
}
