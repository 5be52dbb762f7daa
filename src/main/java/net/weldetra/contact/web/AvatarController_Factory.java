/*
 * Supplies AvatarController instances. get() constructs a fresh controller with its no-argument
 * constructor and returns it only after the stored members injector has filled its fields.
 * create() is a static shortcut for the constructor.
 */
package net.weldetra.contact.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AvatarController_Factory implements Factory<AvatarController> {
  private final MembersInjector<AvatarController> avatarControllerMembersInjector;

  public AvatarController_Factory(
      MembersInjector<AvatarController> avatarControllerMembersInjector) {  
    // Enforced only with assertions on; a null injector otherwise passes.
    assert avatarControllerMembersInjector != null;
    this.avatarControllerMembersInjector = avatarControllerMembersInjector;
  }

  @Override
  public AvatarController get() {  
    return MembersInjectors.injectMembers(
        avatarControllerMembersInjector, new AvatarController());
  }

  public static Factory<AvatarController> create(
      MembersInjector<AvatarController> avatarControllerMembersInjector) {    
    return new AvatarController_Factory(avatarControllerMembersInjector);
  }
}
