/*
 * Supplies ChatBoxService instances to Dagger. get() builds one with the no-argument constructor,
 * then passes it through the members injector, so the returned object already has its injected
 * fields set.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatBoxService_Factory implements Factory<ChatBoxService> {
  private final MembersInjector<ChatBoxService> chatBoxServiceMembersInjector;

  public ChatBoxService_Factory(
      MembersInjector<ChatBoxService> chatBoxServiceMembersInjector) {
    // The assert runs only when the JVM has assertions enabled.
    assert chatBoxServiceMembersInjector != null;
    this.chatBoxServiceMembersInjector = chatBoxServiceMembersInjector;
  }

  @Override
  public ChatBoxService get() {
    return MembersInjectors.injectMembers(
        chatBoxServiceMembersInjector, new ChatBoxService());
  }

  public static Factory<ChatBoxService> create(
      MembersInjector<ChatBoxService> chatBoxServiceMembersInjector) {
    return new ChatBoxService_Factory(chatBoxServiceMembersInjector);
  }
}
