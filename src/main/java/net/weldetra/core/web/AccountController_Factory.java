/*
 * Builds AccountController objects for the injection graph: get() calls the no-argument
 * constructor, then passes the new object to the stored MembersInjector, which fills its @Inject
 * fields before it is returned.
 */
package net.weldetra.core.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AccountController_Factory implements Factory<AccountController> {
  private final MembersInjector<AccountController> accountControllerMembersInjector;

  public AccountController_Factory(MembersInjector<AccountController> accountControllerMembersInjector) {
    assert accountControllerMembersInjector != null;
    this.accountControllerMembersInjector = accountControllerMembersInjector;
  }

  @Override
  public AccountController get() {
    // Each call creates a new controller; this factory does no caching of its own.
    return MembersInjectors.injectMembers(accountControllerMembersInjector, new AccountController());
  }

  public static Factory<AccountController> create(MembersInjector<AccountController> accountControllerMembersInjector) {
    return new AccountController_Factory(accountControllerMembersInjector);
  }
}
