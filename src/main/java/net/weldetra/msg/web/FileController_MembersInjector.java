/*
 * Fills the nine dependency fields of a FileController from javax.inject providers. The
 * constructor or create stores one Provider per dependency. injectMembers then calls get() on each
 * provider and assigns the result straight into the controller's fields, so those fields must stay
 * non-private and in this package. The static inject methods each set one field, for callers that
 * need only a single dependency filled. Nothing is cached here: every injectMembers call asks each
 * provider again, so whether two controllers share a service depends on how that provider is
 * bound.
 */
package net.weldetra.msg.web;

import android.content.Context;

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

public final class FileController_MembersInjector implements MembersInjector<FileController> {
  /**
   * Providers are held for the injector's lifetime and only resolved inside injectMembers or the
   * static setters, never in the constructor, so building the injector constructs no service.
   */
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<MsgService> msgServiceProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<MsgDBService> msgDBServiceProvider;
  private final Provider<Context> contextProvider;

  public FileController_MembersInjector(Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<Context> contextProvider) {  
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is
    // stored, and the failure shows up later as a NullPointerException at get() in injectMembers.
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
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Every parameter has a distinct Provider type, so passing them out of order is a compile error
   * rather than a silent mix-up of services.
   */
  public static MembersInjector<FileController> create(
      Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<Context> contextProvider) {  
    return new FileController_MembersInjector(jacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, fileServiceProvider, chatGroupUserServiceProvider, xmppConnectionProvider, msgDBServiceProvider, contextProvider);
  }

  @Override
  public void injectMembers(FileController instance) {
    // Null is rejected before any provider runs. The static setters below have no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per call, in this order, and fields are written one by one. If a
    // get() throws, the fields above it are already set and those below keep their old values.
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.msgDBService = msgDBServiceProvider.get();
    instance.context = contextProvider.get();
  }

  /**
   * Sets only jackson, and the other eight static methods do the same for their own field. With no
   * null check, Java evaluates the provider's get() first, so a null instance throws only after
   * the provider has run.
   */
  public static void injectJackson(FileController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectLoginService(FileController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectChatBoxService(FileController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectMsgService(FileController instance, Provider<MsgService> msgServiceProvider) {
    instance.msgService = msgServiceProvider.get();
  }

  public static void injectFileService(FileController instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectChatGroupUserService(FileController instance, Provider<ChatGroupUserService> chatGroupUserServiceProvider) {
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }

  public static void injectXmppConnection(FileController instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectMsgDBService(FileController instance, Provider<MsgDBService> msgDBServiceProvider) {
    instance.msgDBService = msgDBServiceProvider.get();
  }

  public static void injectContext(FileController instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
