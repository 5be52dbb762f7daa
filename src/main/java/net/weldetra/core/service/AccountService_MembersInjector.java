/*
 * Dagger members injector that sets the client field of an AccountService from a Client provider,
 * either through injectMembers on an instance or through the static injectClient.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.http.Client;

public final class AccountService_MembersInjector implements MembersInjector<AccountService> {
  private final Provider<Client> clientProvider;

  public AccountService_MembersInjector(Provider<Client> clientProvider) {  
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<AccountService> create(Provider<Client> clientProvider) {  
    return new AccountService_MembersInjector(clientProvider);
  }

  @Override
  public void injectMembers(AccountService instance) {
    // A null service is rejected before the provider is called; the static injectClient below has
    // no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
  }

  public static void injectClient(AccountService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }
}
