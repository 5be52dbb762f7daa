/*
 * Builds FriendController instances. get() calls the no-argument constructor and runs the stored
 * members injector on the result, so the controller is returned with its @Inject fields set.
 * create() only wraps the constructor.
 */
package net.weldetra.contact.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendController_Factory implements Factory<FriendController> {
  private final MembersInjector<FriendController> friendControllerMembersInjector;

  public FriendController_Factory(
      MembersInjector<FriendController> friendControllerMembersInjector) {  
    // Checked only when the JVM has assertions enabled; otherwise a null injector is stored.
    assert friendControllerMembersInjector != null;
    this.friendControllerMembersInjector = friendControllerMembersInjector;
  }

  @Override
  public FriendController get() {  
    return MembersInjectors.injectMembers(
        friendControllerMembersInjector, new FriendController());
  }

  public static Factory<FriendController> create(
      MembersInjector<FriendController> friendControllerMembersInjector) {    
    return new FriendController_Factory(friendControllerMembersInjector);
  }
}
