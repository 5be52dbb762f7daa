/*
 * Fills the single injected field of RegistService, client, from a Dagger provider, either through
 * injectMembers or through the static injectClient.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.http.Client;

public final class RegistService_MembersInjector implements MembersInjector<RegistService> {
  private final Provider<Client> clientProvider;

  public RegistService_MembersInjector(Provider<Client> clientProvider) {  
    // The assert checks for null only when assertions are enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<RegistService> create(Provider<Client> clientProvider) {  
    return new RegistService_MembersInjector(clientProvider);
  }

  @Override
  public void injectMembers(RegistService instance) {
    // A null instance throws NullPointerException here; the static injectClient has no such check
    // and fails on the assignment instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
  }

  public static void injectClient(RegistService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }
}
