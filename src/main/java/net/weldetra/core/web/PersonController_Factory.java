/*
 * Builds PersonController objects for Dagger: get() calls the no-argument constructor and then
 * hands the new object to the stored MembersInjector, so its @Inject fields are filled before it
 * is returned.
 */
package net.weldetra.core.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * A {@link Factory} implementation for {@link PersonController}.
 *
 */
public final class PersonController_Factory implements Factory<PersonController> {
  private final MembersInjector<PersonController> personControllerMembersInjector;

  public PersonController_Factory(MembersInjector<PersonController> personControllerMembersInjector) {
    assert personControllerMembersInjector != null;
    this.personControllerMembersInjector = personControllerMembersInjector;
  }

  @Override
  public PersonController get() {
    // A new controller is constructed on every call; this class keeps no cache of earlier ones.
    return MembersInjectors.injectMembers(personControllerMembersInjector, new PersonController());
  }

  public static Factory<PersonController> create(MembersInjector<PersonController> personControllerMembersInjector) {
    return new PersonController_Factory(personControllerMembersInjector);
  }
}
