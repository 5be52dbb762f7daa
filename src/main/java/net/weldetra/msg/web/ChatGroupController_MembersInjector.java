/*
 * Fills ChatGroupController's injectable fields from seven providers. The constructor stores one
 * Provider per field. injectMembers calls each provider's get() once and assigns the result to the
 * matching field. The static inject helpers do the same for a single field each. Because the
 * controller's constructor is empty, this injection must run before any request action reads those
 * fields.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.convert.CustomJackson;

public final class ChatGroupController_MembersInjector
    implements MembersInjector<ChatGroupController> {
  private final Provider<ChatGroupService> chatGroupServiceProvider;

  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;

  private final Provider<ChatBoxService> chatBoxServiceProvider;

  private final Provider<FileService> fileServiceProvider;

  private final Provider<MsgService> msgServiceProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CustomJackson> jacksonProvider;

  public ChatGroupController_MembersInjector(
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored and only
    // surfaces when get() is called on it during injection.
    assert chatGroupServiceProvider != null;
    this.chatGroupServiceProvider = chatGroupServiceProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  /**
   * Forwards all providers unchanged, in the same order, to the constructor.
   */
  public static MembersInjector<ChatGroupController> create(
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider) {
    return new ChatGroupController_MembersInjector(
        chatGroupServiceProvider,
        chatGroupUserServiceProvider,
        chatBoxServiceProvider,
        fileServiceProvider,
        msgServiceProvider,
        loginServiceProvider,
        jacksonProvider);
  }

  @Override
  public void injectMembers(ChatGroupController instance) {
    // A null instance is refused before any provider is queried, so no provider is asked for a
    // value in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried at injection time. Whether a call returns a shared or a new instance
    // depends on that provider's binding.
    instance.chatGroupService = chatGroupServiceProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.jackson = jacksonProvider.get();
  }

  /**
   * Each static helper assigns one field from the given provider, without the null check that
   * injectMembers performs.
   */
  public static void injectChatGroupService(
      ChatGroupController instance, Provider<ChatGroupService> chatGroupServiceProvider) {
    instance.chatGroupService = chatGroupServiceProvider.get();
  }

  public static void injectChatGroupUserService(
      ChatGroupController instance, Provider<ChatGroupUserService> chatGroupUserServiceProvider) {
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }

  public static void injectChatBoxService(
      ChatGroupController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectFileService(
      ChatGroupController instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectMsgService(
      ChatGroupController instance, Provider<MsgService> msgServiceProvider) {
    instance.msgService = msgServiceProvider.get();
  }

  public static void injectLoginService(
      ChatGroupController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectJackson(
      ChatGroupController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }
}
