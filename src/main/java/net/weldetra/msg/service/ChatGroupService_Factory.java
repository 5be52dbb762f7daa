/*
 * Supplies `ChatGroupService` instances for Dagger. `get` builds one with the no-arg constructor
 * and then fills its `@Inject` fields through the held members injector. The constructor asserts
 * that the injector is not null, which is checked only when assertions are enabled.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatGroupService_Factory implements Factory<ChatGroupService> {
  private final MembersInjector<ChatGroupService> chatGroupServiceMembersInjector;

  public ChatGroupService_Factory(MembersInjector<ChatGroupService> chatGroupServiceMembersInjector) {  
    assert chatGroupServiceMembersInjector != null;
    this.chatGroupServiceMembersInjector = chatGroupServiceMembersInjector;
  }

  @Override
  public ChatGroupService get() {  
    return MembersInjectors.injectMembers(chatGroupServiceMembersInjector, new ChatGroupService());
  }

  public static Factory<ChatGroupService> create(MembersInjector<ChatGroupService> chatGroupServiceMembersInjector) {  
    return new ChatGroupService_Factory(chatGroupServiceMembersInjector);
  }
}
