/*
 * Provides RegistService to Dagger. get calls the package-private constructor, which is reachable
 * only from this package, and then has the members injector set client before returning. A new
 * service is built on every get, and create makes a new factory around the given injector.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RegistService_Factory implements Factory<RegistService> {
    private final MembersInjector<RegistService> registServiceMembersInjector;

    public RegistService_Factory(MembersInjector<RegistService> registServiceMembersInjector) {
        assert registServiceMembersInjector != null;
        this.registServiceMembersInjector = registServiceMembersInjector;
    }

    @Override
    public RegistService get() {
        return MembersInjectors.injectMembers(
                registServiceMembersInjector, new RegistService());
    }

    public static Factory<RegistService> create(
            MembersInjector<RegistService> registServiceMembersInjector) {
        return new RegistService_Factory(registServiceMembersInjector);
    }
}
