/*
 * Dagger factory for AccountService: each get() constructs a new instance and fills its fields
 * through the stored members injector before returning it.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AccountService_Factory implements Factory<AccountService> {
  private final MembersInjector<AccountService> accountServiceMembersInjector;

  public AccountService_Factory(MembersInjector<AccountService> accountServiceMembersInjector) {  
    assert accountServiceMembersInjector != null;
    this.accountServiceMembersInjector = accountServiceMembersInjector;
  }

  @Override
  public AccountService get() {
    // injectMembers returns the same instance it was given, so the caller gets the freshly
    // constructed service with client already set.
    return MembersInjectors.injectMembers(accountServiceMembersInjector, new AccountService());
  }

  public static Factory<AccountService> create(
      MembersInjector<AccountService> accountServiceMembersInjector) {  
    return new AccountService_Factory(accountServiceMembersInjector);
  }
}
