/*
 * Fills the five @Inject fields of an ApplicationService from Dagger providers. The providers are
 * captured once at construction. injectMembers then asks each provider for a value and writes it
 * straight into the package-private field, which works because this class sits in the same
 * package. The static injectX methods each set one field from a given provider.
 */
package net.weldetra.application.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class ApplicationService_MembersInjector
    implements MembersInjector<ApplicationService> {
  /**
   * Each provider's get() is called again on every injection, so whether instances are shared
   * depends on the provider, not on this class.
   */
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<SyncService> syncServiceProvider;
  private final Provider<FileService> fileServiceProvider;

  public ApplicationService_MembersInjector(
      Provider<Client> clientProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<SyncService> syncServiceProvider,
      Provider<FileService> fileServiceProvider) {
    // These asserts reject null providers only when assertions are enabled. Otherwise a null
    // provider shows up only at the first injection.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
  }

  public static MembersInjector<ApplicationService> create(
      Provider<Client> clientProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<SyncService> syncServiceProvider,
      Provider<FileService> fileServiceProvider) {
    return new ApplicationService_MembersInjector(
        clientProvider,
        jacksonProvider,
        loginServiceProvider,
        syncServiceProvider,
        fileServiceProvider);
  }

  @Override
  public void injectMembers(ApplicationService instance) {
    // A null target fails with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
  }

  /**
   * A null instance here throws NullPointerException at the field write, since these single-field
   * setters have no explicit check.
   */
  public static void injectClient(
      ApplicationService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectJackson(
      ApplicationService instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectLoginService(
      ApplicationService instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectSyncService(
      ApplicationService instance, Provider<SyncService> syncServiceProvider) {
    instance.syncService = syncServiceProvider.get();
  }

  public static void injectFileService(
      ApplicationService instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }
}
