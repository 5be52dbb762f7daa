/*
 * Fills ClientApi's jackson field from a Provider of CustomJackson. injectMembers rejects a null
 * instance, while the static injectJackson assigns the field without that check.
 */
package net.weldetra.util.convert;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientApi_MembersInjector implements MembersInjector<ClientApi> {
  private final Provider<CustomJackson> jacksonProvider;

  public ClientApi_MembersInjector(Provider<CustomJackson> jacksonProvider) {  
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<ClientApi> create(Provider<CustomJackson> jacksonProvider) {  
      return new ClientApi_MembersInjector(jacksonProvider);
  }

  @Override
  public void injectMembers(ClientApi instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether instances share one mapper depends on the
    // provider passed in.
    instance.jackson = jacksonProvider.get();
  }

  public static void injectJackson(ClientApi instance, Provider<CustomJackson> jacksonProvider) {  
    instance.jackson = jacksonProvider.get();
  }
}
