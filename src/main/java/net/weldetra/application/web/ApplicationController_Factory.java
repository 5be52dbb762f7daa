/*
 * Creates ApplicationController objects for Dagger. Each get() call makes a new controller and
 * runs the stored MembersInjector on it. That sets its jackson, applicationService and
 * loginService fields before the controller is returned.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ApplicationController_Factory implements Factory<ApplicationController> {
  private final MembersInjector<ApplicationController> applicationControllerMembersInjector;

  public ApplicationController_Factory(
      MembersInjector<ApplicationController> applicationControllerMembersInjector) {
    assert applicationControllerMembersInjector != null;
    this.applicationControllerMembersInjector = applicationControllerMembersInjector;
  }

  @Override
  public ApplicationController get() {
    return MembersInjectors.injectMembers(
        applicationControllerMembersInjector, new ApplicationController());
  }

  /**
   * Static shortcut for the constructor. It keeps no instance, so each get() on the result gives a
   * fresh controller.
   */
  public static Factory<ApplicationController> create(
      MembersInjector<ApplicationController> applicationControllerMembersInjector) {
    return new ApplicationController_Factory(applicationControllerMembersInjector);
  }
}
