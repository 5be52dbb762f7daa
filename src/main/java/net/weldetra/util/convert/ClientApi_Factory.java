/*
 * Supplies ClientApi instances for dependency injection. Each get builds a new ClientApi and runs
 * the members injector on it, so the jackson field is filled before the instance is returned.
 */
package net.weldetra.util.convert;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ClientApi_Factory implements Factory<ClientApi> {
  private final MembersInjector<ClientApi> clientApiMembersInjector;

  public ClientApi_Factory(MembersInjector<ClientApi> clientApiMembersInjector) {  
    // This check runs only when Java assertions are enabled.
    assert clientApiMembersInjector != null;
    this.clientApiMembersInjector = clientApiMembersInjector;
  }

  @Override
  public ClientApi get() {  
    return MembersInjectors.injectMembers(clientApiMembersInjector, new ClientApi());
  }

  public static Factory<ClientApi> create(
      MembersInjector<ClientApi> clientApiMembersInjector) {  
    return new ClientApi_Factory(clientApiMembersInjector);
  }
}
