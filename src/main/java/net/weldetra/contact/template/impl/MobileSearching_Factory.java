/*
 * Produces MobileSearching objects. Each get() builds a new one with the no-argument constructor
 * and runs the stored members injector on it, so it comes back with its @Inject fields set. The
 * static create() only calls the constructor.
 */
package net.weldetra.contact.template.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MobileSearching_Factory implements Factory<MobileSearching> {
  private final MembersInjector<MobileSearching> mobileSearchingMembersInjector;

  public MobileSearching_Factory(
      MembersInjector<MobileSearching> mobileSearchingMembersInjector) {  
    // Active only under -ea; otherwise a null injector is accepted here.
    assert mobileSearchingMembersInjector != null;
    this.mobileSearchingMembersInjector = mobileSearchingMembersInjector;
  }

  @Override
  public MobileSearching get() {  
    return MembersInjectors.injectMembers(
        mobileSearchingMembersInjector, new MobileSearching());
  }

  public static Factory<MobileSearching> create(
      MembersInjector<MobileSearching> mobileSearchingMembersInjector) {    
    return new MobileSearching_Factory(mobileSearchingMembersInjector);
  }
}
