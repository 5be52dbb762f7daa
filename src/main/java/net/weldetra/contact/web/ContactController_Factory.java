/*
 * Provides ContactController instances. Each get() creates a controller with the no-argument
 * constructor, hands it to the stored members injector to set its contact and friend services, and
 * returns it. create() just calls the constructor.
 */
package net.weldetra.contact.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContactController_Factory implements Factory<ContactController> {
  private final MembersInjector<ContactController> contactControllerMembersInjector;

  public ContactController_Factory(
      MembersInjector<ContactController> contactControllerMembersInjector) {  
    // Only checked when assertions are enabled.
    assert contactControllerMembersInjector != null;
    this.contactControllerMembersInjector = contactControllerMembersInjector;
  }

  @Override
  public ContactController get() {  
    return MembersInjectors.injectMembers(
        contactControllerMembersInjector, new ContactController());
  }

  public static Factory<ContactController> create(
      MembersInjector<ContactController> contactControllerMembersInjector) {    
    return new ContactController_Factory(contactControllerMembersInjector);
  }
}
