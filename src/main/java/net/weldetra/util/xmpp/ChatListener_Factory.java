/*
 * Builds ChatListener objects with the no-argument constructor and runs each through the held
 * members injector, which sets msgService, before returning it. create() is a static shorthand for
 * the constructor.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatListener_Factory implements Factory<ChatListener> {
  private final MembersInjector<ChatListener> chatListenerMembersInjector;

  public ChatListener_Factory(MembersInjector<ChatListener> chatListenerMembersInjector) {
    // This null check takes effect only when assertions are enabled.
    assert chatListenerMembersInjector != null;
    this.chatListenerMembersInjector = chatListenerMembersInjector;
  }

  @Override
  public ChatListener get() {
    return MembersInjectors.injectMembers(chatListenerMembersInjector, new ChatListener());
  }

  public static Factory<ChatListener> create(MembersInjector<ChatListener> chatListenerMembersInjector) {
    return new ChatListener_Factory(chatListenerMembersInjector);
  }
}
