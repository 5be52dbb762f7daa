/*
 * Fills the eight injectable fields of a VideoController from Providers held since construction.
 * Callers either run injectMembers to set all eight fields at once, or use the static inject
 * helpers to set a single field from a given Provider. VideoController_Factory calls injectMembers
 * right after creating each controller, so the fields are set before the controller is handed out.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class VideoController_MembersInjector
    implements MembersInjector<VideoController> {
  /**
   * Each Provider is asked for its value on every injection, so what a controller receives is
   * whatever that Provider returns at that moment, possibly a shared object.
   */
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<MsgService> msgServiceProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<MsgDBService> msgDBServiceProvider;

  public VideoController_MembersInjector(
      Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgDBService> msgDBServiceProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null Provider is
    // stored and fails later with a NullPointerException inside injectMembers.
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert msgDBServiceProvider != null;
    this.msgDBServiceProvider = msgDBServiceProvider;
  }

  /**
   * Same as calling the constructor; the arguments must be in this order, because several
   * parameters would accept a Provider of the wrong service if the order were changed.
   */
  public static MembersInjector<VideoController> create(
      Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgDBService> msgDBServiceProvider) {  
    return new VideoController_MembersInjector(
        jacksonProvider, 
        loginServiceProvider, 
        chatBoxServiceProvider, 
        msgServiceProvider, 
        fileServiceProvider, 
        chatGroupUserServiceProvider, 
        xmppConnectionProvider, 
        msgDBServiceProvider);
  }

  /**
   * Overwrites all eight fields, even ones already set, so calling it twice replaces every
   * dependency with fresh Provider results.
   */
  @Override
  public void injectMembers(VideoController instance) {
    // Rejects null up front, so the call fails before any Provider is queried or any field is
    // written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned one after another; if a Provider throws partway through, the fields
    // before it are already set and the ones after it keep their old values.
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.msgDBService = msgDBServiceProvider.get();
  }

  /**
   * The static helpers below set just one field and do no null check, so a null instance or
   * Provider throws NullPointerException at the field write or the get call.
   */
  public static void injectJackson(VideoController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectLoginService(VideoController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectChatBoxService(VideoController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectMsgService(VideoController instance, Provider<MsgService> msgServiceProvider) {
    instance.msgService = msgServiceProvider.get();
  }

  public static void injectFileService(VideoController instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectChatGroupUserService(VideoController instance, Provider<ChatGroupUserService> chatGroupUserServiceProvider) {
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }

  public static void injectXmppConnection(VideoController instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  /**
   * Unlike injectMembers, this only touches msgDBService, leaving the other seven fields as they
   * are.
   */
  public static void injectMsgDBService(VideoController instance, Provider<MsgDBService> msgDBServiceProvider) {
    instance.msgDBService = msgDBServiceProvider.get();
  }
}
