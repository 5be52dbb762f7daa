/*
 * Builds MainApplication objects for Dagger. Each get() call creates a new MainApplication with
 * its no-argument constructor, then passes it through the stored MembersInjector, which fills its
 * injected fields before it is returned.
 */
package net.weldetra.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainApplication_Factory implements Factory<MainApplication> {
  /**
   * Set once at construction. The assert rejects null only when Java assertions are enabled.
   */
  private final MembersInjector<MainApplication> mainApplicationMembersInjector;

  public MainApplication_Factory(MembersInjector<MainApplication> mainApplicationMembersInjector) {
    assert mainApplicationMembersInjector != null;
    this.mainApplicationMembersInjector = mainApplicationMembersInjector;
  }

  @Override
  public MainApplication get() {
    return MembersInjectors.injectMembers(
        mainApplicationMembersInjector, new MainApplication());
  }

  public static Factory<MainApplication> create(
      MembersInjector<MainApplication> mainApplicationMembersInjector) {
    return new MainApplication_Factory(mainApplicationMembersInjector);
  }
}
