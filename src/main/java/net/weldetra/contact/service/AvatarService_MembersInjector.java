/*
 * Fills the six injected fields of an AvatarService: file, HTTP client, login, sync, chat box and
 * JSON services. injectMembers assigns all of them from the providers held in the constructor. The
 * static inject methods assign one field at a time from a provider passed in, and the factory
 * calls injectMembers right after construction.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class AvatarService_MembersInjector implements MembersInjector<AvatarService> {
  /**
   * One provider per injected field, in the same order as the assignments in injectMembers.
   */
  private final Provider<FileService> fileServiceProvider;
  private final Provider<Client> clientProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<SyncService> syncServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;

  public AvatarService_MembersInjector(Provider<FileService> fileServiceProvider, Provider<Client> clientProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<CustomJackson> jacksonProvider) {  
    // Asserts are checked only when assertions are enabled; with them off, a null provider would
    // show up as a NullPointerException during injection.
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<AvatarService> create(Provider<FileService> fileServiceProvider, Provider<Client> clientProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<CustomJackson> jacksonProvider) {  
    return new AvatarService_MembersInjector(fileServiceProvider, clientProvider, loginServiceProvider, syncServiceProvider, chatBoxServiceProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(AvatarService instance) {  
    // A null target is rejected before any provider is called, so no provider side effects happen
    // on that path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get call may produce a shared or a new instance depending on the provider's binding;
    // six values are fetched per injection.
    instance.fileService = fileServiceProvider.get();
    instance.client = clientProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.jackson = jacksonProvider.get();
  }

  /**
   * Static single-field setters let a caller inject one dependency, leaving the others as they
   * are.
   */
  public static void injectFileService(AvatarService instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectClient(AvatarService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectLoginService(AvatarService instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectSyncService(AvatarService instance, Provider<SyncService> syncServiceProvider) {
    instance.syncService = syncServiceProvider.get();
  }

  public static void injectChatBoxService(AvatarService instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectJackson(AvatarService instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }
}
