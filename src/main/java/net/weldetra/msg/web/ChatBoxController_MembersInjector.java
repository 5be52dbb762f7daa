package net.weldetra.msg.web;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.MsgDNDService;
import net.weldetra.util.convert.CustomJackson;

public final class ChatBoxController_MembersInjector implements MembersInjector<ChatBoxController> {
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomJackson> customJacksonProvider;
  private final Provider<MsgDNDService> msgDNDServiceProvider;
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<Context> contextProvider;
  
  public ChatBoxController_MembersInjector(
      Provider<ChatBoxService> chatBoxServiceProvider, 
      Provider<LoginService> loginServiceProvider, 
      Provider<CustomJackson> customJacksonProvider, 
      Provider<MsgDNDService> msgDNDServiceProvider, 
      Provider<ContactService> contactServiceProvider, 
      Provider<Context> contextProvider) {
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert customJacksonProvider != null;
    this.customJacksonProvider = customJacksonProvider;
    assert msgDNDServiceProvider != null;
    this.msgDNDServiceProvider = msgDNDServiceProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(ChatBoxController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.customJackson = customJacksonProvider.get();
    instance.msgDNDService = msgDNDServiceProvider.get();
    instance.contactService = contactServiceProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<ChatBoxController> create(
      Provider<ChatBoxService> chatBoxServiceProvider, 
      Provider<LoginService> loginServiceProvider, 
      Provider<CustomJackson> customJacksonProvider, 
      Provider<MsgDNDService> msgDNDServiceProvider, 
      Provider<ContactService> contactServiceProvider, 
      Provider<Context> contextProvider) {
    return new ChatBoxController_MembersInjector(chatBoxServiceProvider, loginServiceProvider, customJacksonProvider, msgDNDServiceProvider, contactServiceProvider, contextProvider);
  }

  public static void injectChatBoxService(ChatBoxController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectLoginService(ChatBoxController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectCustomJackson(ChatBoxController instance, Provider<CustomJackson> customJacksonProvider) {
    instance.customJackson = customJacksonProvider.get();
  }

  public static void injectMsgDNDService(ChatBoxController instance, Provider<MsgDNDService> msgDNDServiceProvider) {
    instance.msgDNDService = msgDNDServiceProvider.get();
  }

  public static void injectContactService(ChatBoxController instance, Provider<ContactService> contactServiceProvider) {
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectContext(ChatBoxController instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
