/*
 * Supplies FriendService instances: get builds one with the no-argument constructor and runs the
 * members injector on it, so every returned instance has its injected fields filled.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendService_Factory implements Factory<FriendService> {
  private final MembersInjector<FriendService> friendServiceMembersInjector;

  /**
   * The assertion is checked only when Java assertions are enabled; otherwise a null injector is
   * accepted here.
   */
  public FriendService_Factory(MembersInjector<FriendService> friendServiceMembersInjector) {  
    assert friendServiceMembersInjector != null;
    this.friendServiceMembersInjector = friendServiceMembersInjector;
  }

  @Override
  public FriendService get() {  
    return MembersInjectors.injectMembers(
        friendServiceMembersInjector, new FriendService());
  }

  public static Factory<FriendService> create(
      MembersInjector<FriendService> friendServiceMembersInjector) {  
    return new FriendService_Factory(friendServiceMembersInjector);
  }
}
