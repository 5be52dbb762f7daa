/*
 * Fills the four injected fields of a ContactService: HTTP client, client API, login service and
 * sync service. injectMembers assigns all four from stored providers. The static methods assign
 * one field each. The JSON mapper is set by the ContactService constructor rather than here.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.http.Client;

public final class ContactService_MembersInjector implements MembersInjector<ContactService> {
  private final Provider<Client> clientProvider;
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<SyncService> syncServiceProvider;

  public ContactService_MembersInjector(Provider<Client> clientProvider, Provider<ClientApi> clientApiProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider) {  
    // Null providers are caught here only when assertions are enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
  }

  public static MembersInjector<ContactService> create(Provider<Client> clientProvider, Provider<ClientApi> clientApiProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider) {  
    return new ContactService_MembersInjector(clientProvider, clientApiProvider, loginServiceProvider, syncServiceProvider);
  }

  @Override
  public void injectMembers(ContactService instance) {  
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Four provider lookups per injection, one for each field.
    instance.client = clientProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
  }

  /**
   * Assigns a single field from the given provider, leaving the other fields as they are.
   */
  public static void injectClient(ContactService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectClientApi(ContactService instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectLoginService(ContactService instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectSyncService(ContactService instance, Provider<SyncService> syncServiceProvider) {
    instance.syncService = syncServiceProvider.get();
  }
}
