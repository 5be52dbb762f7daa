/*
 * Fills FriendService's five injected fields from providers. injectMembers rejects a null
 * instance, then calls each provider's get once per call, in the order client, jackson,
 * xmppConnection, syncService, api. The static inject methods set a single field each, for callers
 * that inject one member at a time.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class FriendService_MembersInjector implements MembersInjector<FriendService> {
  /**
   * Providers are held rather than values, so each injection asks its provider again; whether the
   * same object comes back depends on how that provider is scoped.
   */
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<SyncService> syncServiceProvider;
  private final Provider<ClientApi> apiProvider;

  public FriendService_MembersInjector(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<SyncService> syncServiceProvider, Provider<ClientApi> apiProvider) {  
    // These checks run only with assertions enabled, so null providers otherwise fail later, at
    // injection time.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FriendService> create(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<SyncService> syncServiceProvider, Provider<ClientApi> apiProvider) {  
      return new FriendService_MembersInjector(clientProvider, jacksonProvider, xmppConnectionProvider, syncServiceProvider, apiProvider);
  }

  @Override
  public void injectMembers(FriendService instance) {  
    // The explicit check makes a null instance fail with a clear message instead of at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, which works because FriendService declares them without an
    // access modifier and this class sits in the same package.
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.syncService = syncServiceProvider.get();
    instance.api = apiProvider.get();
  }

  /**
   * Unlike injectMembers, the static setters do not check the instance for null.
   */
  public static void injectClient(FriendService instance, Provider<Client> clientProvider) {  
    instance.client = clientProvider.get();
  }

  public static void injectJackson(FriendService instance, Provider<CustomJackson> jacksonProvider) {  
    instance.jackson = jacksonProvider.get();
  }

  public static void injectXmppConnection(FriendService instance, Provider<SionXMPPConnection> xmppConnectionProvider) {  
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectSyncService(FriendService instance, Provider<SyncService> syncServiceProvider) {  
    instance.syncService = syncServiceProvider.get();
  }

  public static void injectApi(FriendService instance, Provider<ClientApi> apiProvider) {  
    instance.api = apiProvider.get();
  }
}
