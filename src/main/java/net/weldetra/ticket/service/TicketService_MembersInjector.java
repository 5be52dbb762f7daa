/*
 * Fills the loginService and properties fields of a TicketService from Providers stored at
 * construction. injectMembers sets both, login service first, and TicketService_Factory calls it
 * on every new service. The static helpers set one field each from a Provider the caller passes
 * in, without checking for null.
 */
package net.weldetra.ticket.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.core.service.LoginService;

public final class TicketService_MembersInjector
    implements MembersInjector<TicketService> {
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ConfigProperties> propertiesProvider;

  public TicketService_MembersInjector(
      Provider<LoginService> loginServiceProvider,
      Provider<ConfigProperties> propertiesProvider) {  
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
  }

  public static MembersInjector<TicketService> create(
      Provider<LoginService> loginServiceProvider,
      Provider<ConfigProperties> propertiesProvider) {  
    return new TicketService_MembersInjector(
        loginServiceProvider, 
        propertiesProvider);
  }

  @Override
  public void injectMembers(TicketService instance) {
    // Throwing before any field is written means a null target never triggers a call to either
    // Provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginService = loginServiceProvider.get();
    instance.properties = propertiesProvider.get();
  }

  /**
   * Calls the given Provider on each use, so repeated calls can replace the field with a different
   * object if the Provider returns one.
   */
  public static void injectLoginService(TicketService instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectProperties(TicketService instance, Provider<ConfigProperties> propertiesProvider) {
    instance.properties = propertiesProvider.get();
  }
}
