package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatBoxController_Factory implements Factory<ChatBoxController> {
  private final MembersInjector<ChatBoxController> chatBoxControllerMembersInjector;
  
  public ChatBoxController_Factory(MembersInjector<ChatBoxController> chatBoxControllerMembersInjector) {
    assert chatBoxControllerMembersInjector != null;
    this.chatBoxControllerMembersInjector = chatBoxControllerMembersInjector;
  }

  @Override
  public ChatBoxController get() {
    return MembersInjectors.injectMembers(
        chatBoxControllerMembersInjector, new ChatBoxController());
  }

  public static Factory<ChatBoxController> create(MembersInjector<ChatBoxController> chatBoxControllerMembersInjector) {
    return new ChatBoxController_Factory(chatBoxControllerMembersInjector);
  }
}
