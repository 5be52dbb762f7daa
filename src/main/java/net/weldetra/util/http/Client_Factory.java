package net.weldetra.util.http;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds Client with its empty constructor and then sets properties through the injector.
 */
public final class Client_Factory implements Factory<Client> {
  private final MembersInjector<Client> clientMembersInjector;

  public Client_Factory(MembersInjector<Client> clientMembersInjector) {
    assert clientMembersInjector != null;
    this.clientMembersInjector = clientMembersInjector;
  }

  @Override
  public Client get() {
    // Each call builds a new Client; the component wraps this factory to share one instance.
    return MembersInjectors.injectMembers(clientMembersInjector, new Client());
  }

  public static Factory<Client> create(MembersInjector<Client> clientMembersInjector) {
    return new Client_Factory(clientMembersInjector);
  }
}
