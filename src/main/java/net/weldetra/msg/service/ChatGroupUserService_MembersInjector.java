/*
 * Fills the client, loginService and jackson fields of a ChatGroupUserService from three providers
 * captured at construction. injectMembers rejects a null target and then assigns each field from a
 * fresh provider get call. The static inject methods set one field each, with no null check.
 * ChatGroupUserService_Factory runs an injector of this type on every new instance it creates.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class ChatGroupUserService_MembersInjector implements MembersInjector<ChatGroupUserService> {
  private final Provider<Client> clientProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;

  public ChatGroupUserService_MembersInjector(
      Provider<Client> clientProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider) {  
    // These asserts check for null only when assertions are enabled; otherwise a null provider
    // fails later, at get.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<ChatGroupUserService> create(
      Provider<Client> clientProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider) {  
    return new ChatGroupUserService_MembersInjector(
        clientProvider, loginServiceProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(ChatGroupUserService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its provider returns at this moment, and calling injectMembers
    // again replaces all three.
    instance.client = clientProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.jackson = jacksonProvider.get();
  }

  public static void injectClient(ChatGroupUserService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectLoginService(ChatGroupUserService instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectJackson(ChatGroupUserService instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }
}
