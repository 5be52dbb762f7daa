/*
 * Fills the injected fields of a ChatBoxService. It holds one Provider for each dependency.
 * injectMembers calls get() on every provider and assigns the result to the matching
 * package-private field. The static inject methods set a single field each. ChatBoxService_Factory
 * calls injectMembers right after construction, so a ChatBoxService should not be used before it
 * has run.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.application.service.ApplicationService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;

public final class ChatBoxService_MembersInjector
    implements MembersInjector<ChatBoxService> {
  /**
   * Each provider is called on every injection, so an unscoped provider gives each ChatBoxService
   * its own object.
   */
  private final Provider<CustomJackson> customJacksonProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ClientApi> clientApiProvider;

  private final Provider<ChatGroupService> chatGroupServiceProvider;

  private final Provider<ApplicationService> applicationServiceProvider;

  private final Provider<MsgDNDService> msgDNDServiceProvider;

  public ChatBoxService_MembersInjector(
      Provider<CustomJackson> customJacksonProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<MsgDNDService> msgDNDServiceProvider) {
    // These null checks take effect only with assertions enabled; otherwise a null provider fails
    // later, at injectMembers, when its get() is called.
    assert customJacksonProvider != null;
    this.customJacksonProvider = customJacksonProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert notificationServiceProvider != null;
    this.notificationServiceProvider = notificationServiceProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert chatGroupServiceProvider != null;
    this.chatGroupServiceProvider = chatGroupServiceProvider;
    assert applicationServiceProvider != null;
    this.applicationServiceProvider = applicationServiceProvider;
    assert msgDNDServiceProvider != null;
    this.msgDNDServiceProvider = msgDNDServiceProvider;
  }

  /**
   * The arguments must come in the same order as the constructor parameters because they are
   * passed straight through to it.
   */
  public static MembersInjector<ChatBoxService> create(
      Provider<CustomJackson> customJacksonProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<MsgDNDService> msgDNDServiceProvider) {
    return new ChatBoxService_MembersInjector(
        customJacksonProvider,
        contactServiceProvider,
        notificationServiceProvider,
        clientApiProvider,
        chatGroupServiceProvider,
        applicationServiceProvider,
        msgDNDServiceProvider);
  }

  @Override
  public void injectMembers(ChatBoxService instance) {
    // A null instance is rejected before any provider is called, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Seven assignments, one for each injected field of ChatBoxService.
    instance.customJackson = customJacksonProvider.get();
    instance.contactService = contactServiceProvider.get();
    instance.notificationService = notificationServiceProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.chatGroupService = chatGroupServiceProvider.get();
    instance.applicationService = applicationServiceProvider.get();
    instance.msgDNDService = msgDNDServiceProvider.get();
  }

  /**
   * Sets only this field. There is no null check on instance, so a null instance throws
   * NullPointerException on the field access.
   */
  public static void injectCustomJackson(
      ChatBoxService instance, Provider<CustomJackson> customJacksonProvider) {
    instance.customJackson = customJacksonProvider.get();
  }

  public static void injectContactService(
      ChatBoxService instance, Provider<ContactService> contactServiceProvider) {
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectNotificationService(
      ChatBoxService instance,
      Provider<NotificationService> notificationServiceProvider) {
    instance.notificationService = notificationServiceProvider.get();
  }

  public static void injectClientApi(
      ChatBoxService instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectChatGroupService(
      ChatBoxService instance, Provider<ChatGroupService> chatGroupServiceProvider) {
    instance.chatGroupService = chatGroupServiceProvider.get();
  }

  public static void injectApplicationService(
      ChatBoxService instance,
      Provider<ApplicationService> applicationServiceProvider) {
    instance.applicationService = applicationServiceProvider.get();
  }

  public static void injectMsgDNDService(
      ChatBoxService instance, Provider<MsgDNDService> msgDNDServiceProvider) {
    instance.msgDNDService = msgDNDServiceProvider.get();
  }
}
