/*
 * Creates JidSearching objects on demand: get() calls the no-argument constructor, then passes the
 * new object to the stored members injector so its @Inject fields are filled before it is
 * returned. create() only wraps the constructor.
 */
package net.weldetra.contact.template.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JidSearching_Factory implements Factory<JidSearching> {
  private final MembersInjector<JidSearching> jidSearchingMembersInjector;

  public JidSearching_Factory(MembersInjector<JidSearching> jidSearchingMembersInjector) {  
    // Checked only when the JVM runs with assertions enabled.
    assert jidSearchingMembersInjector != null;
    this.jidSearchingMembersInjector = jidSearchingMembersInjector;
  }

  @Override
  public JidSearching get() {  
    return MembersInjectors.injectMembers(
        jidSearchingMembersInjector, new JidSearching());
  }

  public static Factory<JidSearching> create(
      MembersInjector<JidSearching> jidSearchingMembersInjector) {    
    return new JidSearching_Factory(jidSearchingMembersInjector);
  }
}
