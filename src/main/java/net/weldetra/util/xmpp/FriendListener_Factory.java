/*
 * Builds FriendListener objects with the no-argument constructor and passes each through the held
 * members injector, which sets friendService and xmppConnection, before returning it. create()
 * wraps the constructor.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendListener_Factory implements Factory<FriendListener> {
  private final MembersInjector<FriendListener> friendListenerMembersInjector;

  public FriendListener_Factory(MembersInjector<FriendListener> friendListenerMembersInjector) {
    assert friendListenerMembersInjector != null;
    this.friendListenerMembersInjector = friendListenerMembersInjector;
  }

  @Override
  public FriendListener get() {
    // Each call yields a new object with both fields filled.
    return MembersInjectors.injectMembers(friendListenerMembersInjector, new FriendListener());
  }

  public static Factory<FriendListener> create(MembersInjector<FriendListener> friendListenerMembersInjector) {
    return new FriendListener_Factory(friendListenerMembersInjector);
  }
}
