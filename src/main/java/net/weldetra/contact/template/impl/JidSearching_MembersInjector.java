/*
 * Sets the injected fields of a JidSearching from three Providers held since construction. No
 * Provider is asked for a value until injectMembers runs, and each run calls get() on all three
 * again. The friend service belongs to the base template and is assigned through that class's own
 * injector helper, ahead of the login and contact services. The two static methods each set one
 * field, for code that injects a single dependency.
 */
package net.weldetra.contact.template.impl;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.contact.template.AbstractSearchFriendTemplate_MembersInjector;
import net.weldetra.core.service.LoginService;

public final class JidSearching_MembersInjector implements MembersInjector<JidSearching> {
  /**
   * Providers rather than instances, so each value is resolved at injection time.
   */
  private final Provider<FriendService> friendServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ContactService> contactServiceProvider;

  public JidSearching_MembersInjector(
      Provider<FriendService> friendServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ContactService> contactServiceProvider) {  
    // These asserts reject null providers only when assertions are enabled; without -ea a null is
    // stored as given.
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
  }

  public static MembersInjector<JidSearching> create(
      Provider<FriendService> friendServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ContactService> contactServiceProvider) {    
    return new JidSearching_MembersInjector(
        friendServiceProvider, loginServiceProvider, contactServiceProvider);
  }

  @Override
  public void injectMembers(JidSearching instance) {  
    // Fails with a descriptive NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The friend service is declared on the base template, so its own injector helper sets it.
    AbstractSearchFriendTemplate_MembersInjector.injectFriendService(instance, friendServiceProvider);  
    instance.loginService = loginServiceProvider.get();  
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectLoginService(JidSearching instance, Provider<LoginService> loginServiceProvider) {  
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectContactService(JidSearching instance, Provider<ContactService> contactServiceProvider) {  
    instance.contactService = contactServiceProvider.get();
  }
}
