/*
 * Factory that creates an AvatarService with its empty constructor and then injects its six fields
 * through the given members injector.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AvatarService_Factory implements Factory<AvatarService> {
  private final MembersInjector<AvatarService> avatarServiceMembersInjector;

  public AvatarService_Factory(MembersInjector<AvatarService> avatarServiceMembersInjector) {  
    assert avatarServiceMembersInjector != null;
    this.avatarServiceMembersInjector = avatarServiceMembersInjector;
  }

  @Override
  public AvatarService get() {  
    // The service is usable only after injectMembers returns, because its sync method depends on
    // the injected collaborators.
    return MembersInjectors.injectMembers(avatarServiceMembersInjector, new AvatarService());
  }

  public static Factory<AvatarService> create(MembersInjector<AvatarService> avatarServiceMembersInjector) {  
    return new AvatarService_Factory(avatarServiceMembersInjector);
  }
}
