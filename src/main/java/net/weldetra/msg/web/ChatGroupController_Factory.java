/*
 * Supplies ChatGroupController instances. get() builds a controller with its empty constructor and
 * runs the stored members injector on it, so each returned controller has its services set.
 * create() is a static shorthand for the constructor.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatGroupController_Factory implements Factory<ChatGroupController> {
  private final MembersInjector<ChatGroupController> chatGroupControllerMembersInjector;

  public ChatGroupController_Factory(
      MembersInjector<ChatGroupController> chatGroupControllerMembersInjector) {
    // The assert takes effect only when assertions are enabled at run time.
    assert chatGroupControllerMembersInjector != null;
    this.chatGroupControllerMembersInjector = chatGroupControllerMembersInjector;
  }

  @Override
  public ChatGroupController get() {
    return MembersInjectors.injectMembers(
        chatGroupControllerMembersInjector, new ChatGroupController());
  }

  public static Factory<ChatGroupController> create(
      MembersInjector<ChatGroupController> chatGroupControllerMembersInjector) {
    return new ChatGroupController_Factory(chatGroupControllerMembersInjector);
  }
}
