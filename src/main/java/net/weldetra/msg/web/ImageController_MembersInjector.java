/*
 * Fills the eight dependency fields of an ImageController from javax.inject providers held since
 * construction. injectMembers calls each provider's get() and writes the result directly into the
 * controller, so those fields must remain non-private and in this package. ImageController_Factory
 * runs it on every controller it creates. The static inject methods each set a single field. It
 * supplies the same services as the FileController injector except the Android Context.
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

public final class ImageController_MembersInjector implements MembersInjector<ImageController> {
  /**
   * Stored unresolved; get() is deferred until a controller is injected, so constructing this
   * injector creates no services.
   */
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<MsgService> msgServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<MsgDBService> msgDBServiceProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;

  public ImageController_MembersInjector(Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider) {  
    // Checked only when assertions are enabled. Otherwise a null provider is accepted and surfaces
    // as a NullPointerException inside injectMembers.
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
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
  }

  /**
   * Parameter order matches the constructor and differs from the FileController injector, where
   * fileService comes before xmppConnection and msgDBService. Each Provider type is distinct, so a
   * wrong order does not compile.
   */
  public static MembersInjector<ImageController> create(
      Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider) {  
    return new ImageController_MembersInjector(jacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, xmppConnectionProvider, msgDBServiceProvider, fileServiceProvider, chatGroupUserServiceProvider);
  }

  @Override
  public void injectMembers(ImageController instance) {
    // The null check comes before any get(), so no provider runs for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are called in this fixed order, once per injection. A throwing get() leaves
    // earlier fields set and later ones unchanged.
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.msgDBService = msgDBServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }

  /**
   * Single-field setter with no null check: by Java's assignment rules the provider's get() runs
   * first, and a null instance throws only when the field is written. The remaining static methods
   * behave the same for their own field.
   */
  public static void injectJackson(ImageController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectLoginService(ImageController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectChatBoxService(ImageController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectMsgService(ImageController instance, Provider<MsgService> msgServiceProvider) {
    instance.msgService = msgServiceProvider.get();
  }

  public static void injectXmppConnection(ImageController instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectMsgDBService(ImageController instance, Provider<MsgDBService> msgDBServiceProvider) {
    instance.msgDBService = msgDBServiceProvider.get();
  }

  public static void injectFileService(ImageController instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }

  /**
   * Adding a dependency means keeping several places in step: a field, constructor and create
   * parameters, a line in injectMembers, and a setter like this one.
   */
  public static void injectChatGroupUserService(ImageController instance, Provider<ChatGroupUserService> chatGroupUserServiceProvider) {
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }
}
