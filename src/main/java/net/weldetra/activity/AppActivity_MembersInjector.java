/*
 * Dagger members injector for AppActivity's three @Inject fields. The constructor checks and
 * stores one provider per field. injectMembers takes one value from each provider and writes it
 * straight into the field, which is why those fields are package-private rather than private. The
 * static inject methods each set a single field from a given provider.
 */
package net.weldetra.activity;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.util.convert.ClientApi;

public final class AppActivity_MembersInjector implements MembersInjector<AppActivity> {
  private final Provider<Context> contextProvider;
  private final Provider<ConfigProperties> propertiesProvider;
  private final Provider<ClientApi> clientApiProvider;

  public AppActivity_MembersInjector(Provider<Context> contextProvider, Provider<ConfigProperties> propertiesProvider, Provider<ClientApi> clientApiProvider) {  
    // These asserts run only when the VM has assertions enabled. Otherwise a null provider is
    // stored and fails at its first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<AppActivity> create(Provider<Context> contextProvider, Provider<ConfigProperties> propertiesProvider, Provider<ClientApi> clientApiProvider) {  
      return new AppActivity_MembersInjector(contextProvider, propertiesProvider, clientApiProvider);
  }

  @Override
  public void injectMembers(AppActivity instance) {
    // A null target is rejected with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from every provider, so the scope of each binding decides
    // whether values are shared between screens.
    instance.context = contextProvider.get();
    instance.properties = propertiesProvider.get();
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectContext(AppActivity instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectProperties(AppActivity instance, Provider<ConfigProperties> propertiesProvider) {
    instance.properties = propertiesProvider.get();
  }

  public static void injectClientApi(AppActivity instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }
}
