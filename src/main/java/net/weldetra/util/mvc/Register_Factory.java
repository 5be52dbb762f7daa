/*
 * Dagger factory for Register: get builds a new Register through its empty constructor, then has
 * the members injector fill its @Inject fields before returning it.
 */
package net.weldetra.util.mvc;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class Register_Factory implements Factory<Register> {
  private final MembersInjector<Register> registerMembersInjector;

  public Register_Factory(MembersInjector<Register> registerMembersInjector) {  
    // Java asserts run only when assertions are enabled.
    assert registerMembersInjector != null;
    this.registerMembersInjector = registerMembersInjector;
  }

  @Override
  public Register get() {  
    return MembersInjectors.injectMembers(registerMembersInjector, new Register());
  }

  public static Factory<Register> create(MembersInjector<Register> registerMembersInjector) {  
    return new Register_Factory(registerMembersInjector);
  }
}
