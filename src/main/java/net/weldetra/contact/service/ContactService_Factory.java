/*
 * Factory that builds a ContactService, whose constructor creates its JSON mapper, and then
 * injects its other four fields through the given members injector.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContactService_Factory implements Factory<ContactService> {
  private final MembersInjector<ContactService> contactServiceMembersInjector;

  public ContactService_Factory(MembersInjector<ContactService> contactServiceMembersInjector) {  
    assert contactServiceMembersInjector != null;
    this.contactServiceMembersInjector = contactServiceMembersInjector;
  }

  @Override
  public ContactService get() {  
    // The constructor runs before injection, so it may set only fields that the injector does not
    // overwrite.
    return MembersInjectors.injectMembers(contactServiceMembersInjector, new ContactService());
  }

  public static Factory<ContactService> create(MembersInjector<ContactService> contactServiceMembersInjector) {  
    return new ContactService_Factory(contactServiceMembersInjector);
  }
}
