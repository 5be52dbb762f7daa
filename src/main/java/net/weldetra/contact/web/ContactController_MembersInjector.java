/*
 * Injects a ContactController's contact and friend services from two Providers kept since
 * construction. injectMembers asks both providers for values on every call, contact service first.
 * The static methods each set one of the two fields independently.
 */
package net.weldetra.contact.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;

public final class ContactController_MembersInjector implements MembersInjector<ContactController> {
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<FriendService> friendServiceProvider;

  public ContactController_MembersInjector(
      Provider<ContactService> contactServiceProvider,
      Provider<FriendService> friendServiceProvider) {  
    // Both null checks are skipped unless assertions are on.
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
  }

  public static MembersInjector<ContactController> create(
      Provider<ContactService> contactServiceProvider,
      Provider<FriendService> friendServiceProvider) {    
    return new ContactController_MembersInjector(
        contactServiceProvider, friendServiceProvider);
  }

  @Override
  public void injectMembers(ContactController instance) {  
    // A null target fails here, before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.contactService = contactServiceProvider.get();  
    instance.friendService = friendServiceProvider.get();
  }

  public static void injectContactService(ContactController instance, Provider<ContactService> contactServiceProvider) {  
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectFriendService(ContactController instance, Provider<FriendService> friendServiceProvider) {  
    instance.friendService = friendServiceProvider.get();
  }
}
