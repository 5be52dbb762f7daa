/*
 * Fills the eight service fields of a MsgController from javax.inject providers stored at
 * construction. injectMembers is run by MsgController_Factory right after the constructor. It
 * calls each provider's get() and writes the result directly into the controller's package-private
 * fields. The static inject methods set one field each. Unlike the file and image injectors, it
 * supplies ChatGroupService and no FileService.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class MsgController_MembersInjector implements MembersInjector<MsgController> {
  /**
   * Each provider is kept unresolved until injection, so building this injector creates no
   * services.
   */
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<MsgService> msgServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<MsgDBService> msgDBServiceProvider;
  private final Provider<ChatGroupService> chatGroupServiceProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;

  public MsgController_MembersInjector(Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider) {  
    // Enforced only with assertions enabled; otherwise a null provider fails later at get().
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert msgDBServiceProvider != null;
    this.msgDBServiceProvider = msgDBServiceProvider;
    assert chatGroupServiceProvider != null;
    this.chatGroupServiceProvider = chatGroupServiceProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
  }

  /**
   * Parameter order matches the constructor. All eight Provider types differ, so a misordered call
   * is a compile error.
   */
  public static MembersInjector<MsgController> create(
      Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider) {  
    return new MsgController_MembersInjector(jacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, xmppConnectionProvider, msgDBServiceProvider, chatGroupServiceProvider, chatGroupUserServiceProvider);
  }

  @Override
  public void injectMembers(MsgController instance) {
    // Checked before any provider is called, so a null target triggers no service lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get() per provider per call, in this order. If one throws, the fields above are
    // already assigned and those after stay unchanged.
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.msgDBService = msgDBServiceProvider.get();
    instance.chatGroupService = chatGroupServiceProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }

  /**
   * No null check: Java evaluates jacksonProvider.get() before the field store, so a null instance
   * throws only after the provider has run.
   */
  public static void injectJackson(MsgController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectLoginService(MsgController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectChatBoxService(MsgController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectMsgService(MsgController instance, Provider<MsgService> msgServiceProvider) {
    instance.msgService = msgServiceProvider.get();
  }

  public static void injectXmppConnection(MsgController instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectMsgDBService(MsgController instance, Provider<MsgDBService> msgDBServiceProvider) {
    instance.msgDBService = msgDBServiceProvider.get();
  }

  /**
   * Like the other setters, it replaces just this one field and leaves the rest as they were.
   */
  public static void injectChatGroupService(MsgController instance, Provider<ChatGroupService> chatGroupServiceProvider) {
    instance.chatGroupService = chatGroupServiceProvider.get();
  }

  public static void injectChatGroupUserService(MsgController instance, Provider<ChatGroupUserService> chatGroupUserServiceProvider) {
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }
}
