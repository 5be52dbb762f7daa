/*
 * Dagger members injector for FileService: it keeps one provider each for the Client,
 * ConfigProperties and Context fields and assigns those fields from them, all three in
 * injectMembers or one at a time through the static inject methods.
 */
package net.weldetra.core.service;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.util.http.Client;

public final class FileService_MembersInjector implements MembersInjector<FileService> {
  private final Provider<Client> clientProvider;

  private final Provider<ConfigProperties> configPropertiesProvider;

  private final Provider<Context> contextProvider;

  /**
   * The asserts only run with assertions enabled; without them a null provider is stored and fails
   * later when get() is called on it.
   */
  public FileService_MembersInjector(Provider<Client> clientProvider,
      Provider<ConfigProperties> configPropertiesProvider, Provider<Context> contextProvider) {  
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert configPropertiesProvider != null;
    this.configPropertiesProvider = configPropertiesProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<FileService> create(Provider<Client> clientProvider,
      Provider<ConfigProperties> configPropertiesProvider, Provider<Context> contextProvider) {  
    return new FileService_MembersInjector(clientProvider, configPropertiesProvider, contextProvider);
  }

  @Override
  public void injectMembers(FileService instance) {
    // A null service fails here before any provider is used; the static inject methods below lack
    // this check and fail with a NullPointerException on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
    instance.configProperties = configPropertiesProvider.get();
    instance.context = contextProvider.get();
  }

  public static void injectClient(FileService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectConfigProperties(FileService instance,
      Provider<ConfigProperties> configPropertiesProvider) {
    instance.configProperties = configPropertiesProvider.get();
  }

  /**
   * The context set here is what FileService uses to open the bundled default avatar asset.
   */
  public static void injectContext(FileService instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
