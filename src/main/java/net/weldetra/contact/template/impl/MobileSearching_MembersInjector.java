/*
 * Populates a MobileSearching's injected dependencies from three stored Providers. Nothing is
 * resolved at construction: every injectMembers call asks each provider again, setting the base
 * template's friend service first through that class's injector helper, then the login service,
 * then the contact service. The static single-field methods let callers set the login or contact
 * service alone.
 */
package net.weldetra.contact.template.impl;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.contact.template.AbstractSearchFriendTemplate_MembersInjector;
import net.weldetra.core.service.LoginService;

public final class MobileSearching_MembersInjector implements MembersInjector<MobileSearching> {
  /**
   * Held as Providers, so instances are obtained lazily on each injection.
   */
  private final Provider<FriendService> friendServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ContactService> contactServiceProvider;

  public MobileSearching_MembersInjector(
      Provider<FriendService> friendServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ContactService> contactServiceProvider) {  
    // Null checks here depend on assertions being enabled.
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
  }

  public static MembersInjector<MobileSearching> create(
      Provider<FriendService> friendServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ContactService> contactServiceProvider) {    
    return new MobileSearching_MembersInjector(
        friendServiceProvider, loginServiceProvider, contactServiceProvider);
  }

  @Override
  public void injectMembers(MobileSearching instance) {  
    // Rejects a null target before any dependency is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The friend service is declared on AbstractSearchFriendTemplate, so it is set through that
    // class's helper.
    AbstractSearchFriendTemplate_MembersInjector.injectFriendService(instance, friendServiceProvider);  
    instance.loginService = loginServiceProvider.get();  
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectLoginService(MobileSearching instance, Provider<LoginService> loginServiceProvider) {  
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectContactService(MobileSearching instance, Provider<ContactService> contactServiceProvider) {  
    instance.contactService = contactServiceProvider.get();
  }
}
