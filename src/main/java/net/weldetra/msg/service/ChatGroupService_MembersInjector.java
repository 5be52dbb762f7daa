/*
 * Fills the nine injected fields of a ChatGroupService from Dagger providers. The constructor or
 * the static create method captures one provider per dependency. injectMembers then calls get on
 * each provider and assigns the result straight into the matching package-visible field of the
 * instance it is given. The static inject methods do the same for a single field, so a caller can
 * set one dependency without building this injector. Nothing is cached here: each injection asks
 * its providers again, so whether two services share an object depends on how each provider is
 * scoped.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class ChatGroupService_MembersInjector implements MembersInjector<ChatGroupService> {
  /**
   * One provider per injected field of ChatGroupService; they are fixed at construction and read
   * again on every injectMembers call.
   */
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<ConfigProperties> configPropertiesProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ChatGroupMessageListener> groupMessageListenerProvider;
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<SyncService> syncServiceProvider;

  public ChatGroupService_MembersInjector(
      Provider<Client> clientProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<ConfigProperties> configPropertiesProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatGroupMessageListener> groupMessageListenerProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<SyncService> syncServiceProvider) {  
    // These asserts reject a null provider only when the JVM runs with assertions enabled.
    // Otherwise a null provider is stored and fails later with a NullPointerException when
    // injectMembers calls get on it.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert configPropertiesProvider != null;
    this.configPropertiesProvider = configPropertiesProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert groupMessageListenerProvider != null;
    this.groupMessageListenerProvider = groupMessageListenerProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
  }

  /**
   * Forwards the nine providers to the constructor in the same order and returns the injector
   * typed as its interface.
   */
  public static MembersInjector<ChatGroupService> create(
      Provider<Client> clientProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<ConfigProperties> configPropertiesProvider,
      Provider<ChatGroupUserService> chatGroupUserServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ChatGroupMessageListener> groupMessageListenerProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<SyncService> syncServiceProvider) {  
    return new ChatGroupService_MembersInjector(
        clientProvider, jacksonProvider, xmppConnectionProvider, configPropertiesProvider, chatGroupUserServiceProvider, loginServiceProvider, groupMessageListenerProvider, contactServiceProvider, syncServiceProvider);
  }

  @Override
  public void injectMembers(ChatGroupService instance) {
    // A null target is rejected before any provider is touched, so no provider's get runs for a
    // failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. If a provider throws, the fields before it are
    // already set and the rest keep their old values.
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.configProperties = configPropertiesProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.groupMessageListener = groupMessageListenerProvider.get();
    instance.contactService = contactServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
  }

  /**
   * Each static inject method resolves one provider and overwrites one field. It has no null check
   * on the instance, so a null instance surfaces as a NullPointerException from the field write.
   */
  public static void injectClient(ChatGroupService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectJackson(ChatGroupService instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectXmppConnection(ChatGroupService instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectConfigProperties(ChatGroupService instance, Provider<ConfigProperties> configPropertiesProvider) {
    instance.configProperties = configPropertiesProvider.get();
  }

  public static void injectChatGroupUserService(ChatGroupService instance, Provider<ChatGroupUserService> chatGroupUserServiceProvider) {
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }

  public static void injectLoginService(ChatGroupService instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectGroupMessageListener(ChatGroupService instance, Provider<ChatGroupMessageListener> groupMessageListenerProvider) {
    instance.groupMessageListener = groupMessageListenerProvider.get();
  }

  public static void injectContactService(ChatGroupService instance, Provider<ContactService> contactServiceProvider) {
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectSyncService(ChatGroupService instance, Provider<SyncService> syncServiceProvider) {
    instance.syncService = syncServiceProvider.get();
  }
}
