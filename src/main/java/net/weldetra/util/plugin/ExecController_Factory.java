/*
 * Creates ExecController objects through the no-argument constructor and passes each through the
 * held members injector, which sets ticketService, before returning it. create() wraps the
 * constructor.
 */
package net.weldetra.util.plugin;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExecController_Factory implements Factory<ExecController> {
  private final MembersInjector<ExecController> execControllerMembersInjector;

  public ExecController_Factory(MembersInjector<ExecController> execControllerMembersInjector) {
    assert execControllerMembersInjector != null;
    this.execControllerMembersInjector = execControllerMembersInjector;
  }

  @Override
  public ExecController get() {
    // Each call builds a new object; the constructor runs before injection.
    return MembersInjectors.injectMembers(execControllerMembersInjector, new ExecController());
  }

  public static Factory<ExecController> create(MembersInjector<ExecController> execControllerMembersInjector) {
    return new ExecController_Factory(execControllerMembersInjector);
  }
}
