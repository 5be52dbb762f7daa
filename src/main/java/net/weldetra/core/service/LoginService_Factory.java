/*
 * Builds LoginService for Dagger: get creates a service with its no-argument constructor, then
 * runs the members injector to fill its injected fields before returning it. Each get call makes a
 * new object, and create wraps the given injector in a new factory.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginService_Factory implements Factory<LoginService> {
    private final MembersInjector<LoginService> loginServiceMembersInjector;

    public LoginService_Factory(MembersInjector<LoginService> loginServiceMembersInjector) {
        assert loginServiceMembersInjector != null;
        this.loginServiceMembersInjector = loginServiceMembersInjector;
    }

    @Override
    public LoginService get() {
        return MembersInjectors.injectMembers(
                loginServiceMembersInjector, new LoginService());
    }

    public static Factory<LoginService> create(
            MembersInjector<LoginService> loginServiceMembersInjector) {
        return new LoginService_Factory(loginServiceMembersInjector);
    }
}
