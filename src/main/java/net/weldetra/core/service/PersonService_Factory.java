/*
 * Creates PersonService for Dagger by calling its no-argument constructor and then letting the
 * members injector set client and syncService. Every get call returns a newly built object, and
 * create wraps the given injector in a new factory.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PersonService_Factory implements Factory<PersonService> {
    private final MembersInjector<PersonService> personServiceMembersInjector;

    public PersonService_Factory(MembersInjector<PersonService> personServiceMembersInjector) {
        assert personServiceMembersInjector != null;
        this.personServiceMembersInjector = personServiceMembersInjector;
    }

    @Override
    public PersonService get() {
        return MembersInjectors.injectMembers(
                personServiceMembersInjector, new PersonService());
    }

    public static Factory<PersonService> create(
            MembersInjector<PersonService> personServiceMembersInjector) {
        return new PersonService_Factory(personServiceMembersInjector);
    }
}
