/*
 * Dagger factory that produces a ChatGroupUserService by calling its no-argument constructor and
 * then running a members injector on it, so the three @Inject fields are filled before the
 * instance is handed out.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatGroupUserService_Factory implements Factory<ChatGroupUserService> {
  private final MembersInjector<ChatGroupUserService> chatGroupUserServiceMembersInjector;

  public ChatGroupUserService_Factory(
      MembersInjector<ChatGroupUserService> chatGroupUserServiceMembersInjector) {  
    assert chatGroupUserServiceMembersInjector != null;
    this.chatGroupUserServiceMembersInjector = chatGroupUserServiceMembersInjector;
  }

  @Override
  public ChatGroupUserService get() {  
    // Each get builds a fresh instance, and the injector sets client, loginService and jackson on
    // it before it is returned.
    return MembersInjectors.injectMembers(
        chatGroupUserServiceMembersInjector, new ChatGroupUserService());
  }

  public static Factory<ChatGroupUserService> create(
      MembersInjector<ChatGroupUserService> chatGroupUserServiceMembersInjector) {  
    return new ChatGroupUserService_Factory(chatGroupUserServiceMembersInjector);
  }
}
