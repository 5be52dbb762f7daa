/*
 * Fills the three injectable fields of a RegistController from Dagger providers. create builds an
 * injector that holds one provider per field. injectMembers then calls get() on each provider and
 * assigns registService, jackson and client in that order. The static inject methods set a single
 * field from a provider passed in, for callers that inject fields one at a time.
 */
package net.weldetra.core.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.RegistService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class RegistController_MembersInjector implements MembersInjector<RegistController> {
  private final Provider<RegistService> registServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<Client> clientProvider;

  public RegistController_MembersInjector(
      Provider<RegistService> registServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<Client> clientProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert registServiceProvider != null;
    this.registServiceProvider = registServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<RegistController> create(
      Provider<RegistService> registServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<Client> clientProvider) {  
    return new RegistController_MembersInjector(registServiceProvider, jacksonProvider, clientProvider);
  }

  @Override
  public void injectMembers(RegistController instance) {
    // A null target is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.registService = registServiceProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.client = clientProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check instance for null before writing the
   * field.
   */
  public static void injectRegistService(
      RegistController instance, Provider<RegistService> registServiceProvider) {
    instance.registService = registServiceProvider.get();
  }

  public static void injectJackson(
      RegistController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectClient(
      RegistController instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }
}
