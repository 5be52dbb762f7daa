/*
 * Builds SMSService for Dagger: get constructs a new service and runs the members injector to set
 * client and jackson before handing it out, and create returns a new factory around the given
 * injector.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SMSService_Factory implements Factory<SMSService> {
    private final MembersInjector<SMSService> sMSServiceMembersInjector;

    public SMSService_Factory(MembersInjector<SMSService> sMSServiceMembersInjector) {
        assert sMSServiceMembersInjector != null;
        this.sMSServiceMembersInjector = sMSServiceMembersInjector;
    }

    @Override
    public SMSService get() {
        return MembersInjectors.injectMembers(
                sMSServiceMembersInjector, new SMSService());
    }

    public static Factory<SMSService> create(MembersInjector<SMSService> sMSServiceMembersInjector) {
        return new SMSService_Factory(sMSServiceMembersInjector);
    }
}
