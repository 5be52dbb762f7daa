/*
 * Sets the two injected fields of PersonService, syncService and client, from Dagger providers;
 * injectMembers sets both, while each static method sets one.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.http.Client;

public final class PersonService_MembersInjector implements MembersInjector<PersonService> {
    private final Provider<SyncService> syncServiceProvider;
    private final Provider<Client> clientProvider;

    public PersonService_MembersInjector(Provider<SyncService> syncServiceProvider,
                                         Provider<Client> clientProvider) {
        // The null checks are asserts, so they act only when assertions are enabled.
        assert syncServiceProvider != null;
        this.syncServiceProvider = syncServiceProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<PersonService> create(Provider<SyncService> syncServiceProvider,
                                                        Provider<Client> clientProvider) {
        return new PersonService_MembersInjector(syncServiceProvider, clientProvider);
    }

    @Override
    public void injectMembers(PersonService instance) {
        // Rejects a null instance before calling any provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks both providers for values, so the instance gets whatever the providers
        // supply at that moment.
        instance.syncService = syncServiceProvider.get();
        instance.client = clientProvider.get();
    }

    public static void injectSyncService(PersonService instance,
                                         Provider<SyncService> syncServiceProvider) {
        instance.syncService = syncServiceProvider.get();
    }

    /**
     * Like injectSyncService, this method does not guard against a null instance.
     */
    public static void injectClient(PersonService instance, Provider<Client> clientProvider) {
        instance.client = clientProvider.get();
    }
}
