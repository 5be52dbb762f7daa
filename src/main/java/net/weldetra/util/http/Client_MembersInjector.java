/*
 * Fills the properties field of an already constructed Client from a ConfigProperties provider.
 * injectMembers rejects a null client with a NullPointerException, while the static
 * injectProperties makes the same assignment without that check.
 */
package net.weldetra.util.http;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;

public final class Client_MembersInjector implements MembersInjector<Client> {
    private final Provider<ConfigProperties> propertiesProvider;

    public Client_MembersInjector(Provider<ConfigProperties> propertiesProvider) {
        assert propertiesProvider != null;
        this.propertiesProvider = propertiesProvider;
    }

    public static MembersInjector<Client> create(Provider<ConfigProperties> propertiesProvider) {
        return new Client_MembersInjector(propertiesProvider);
    }

    @Override
    public void injectMembers(Client instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every call, so whether Clients share one ConfigProperties
        // depends on that provider.
        instance.properties = propertiesProvider.get();
    }

    public static void injectProperties(Client instance, Provider<ConfigProperties> propertiesProvider) {
        instance.properties = propertiesProvider.get();
    }
}
