/*
 * Fills the eight injected fields of a FriendController from Dagger providers. create builds the
 * injector from one provider per field. injectMembers calls get() on each provider and stores the
 * result in the matching field of the given controller. The static inject methods each set one
 * field from a provider passed in, and use no state of the injector.
 */
package net.weldetra.contact.web;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.contact.template.impl.JidSearching;
import net.weldetra.contact.template.impl.MobileSearching;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class FriendController_MembersInjector implements MembersInjector<FriendController> {
  private final Provider<LoginService> loginServiceProvider;

  private final Provider<Client> clientProvider;

  private final Provider<CustomJackson> jacksonProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<FriendService> friendServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MobileSearching> mobileSearchingProvider;

  private final Provider<JidSearching> jidSearchingProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null provider is stored
   * and fails with a NullPointerException only when injectMembers calls get() on it.
   */
  public FriendController_MembersInjector(Provider<LoginService> loginServiceProvider,
      Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider,
      Provider<ContactService> contactServiceProvider, Provider<FriendService> friendServiceProvider,
      Provider<Context> contextProvider, Provider<MobileSearching> mobileSearchingProvider,
      Provider<JidSearching> jidSearchingProvider) {  
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mobileSearchingProvider != null;
    this.mobileSearchingProvider = mobileSearchingProvider;
    assert jidSearchingProvider != null;
    this.jidSearchingProvider = jidSearchingProvider;
  }

  /**
   * Takes the providers in the same order as the constructor; every parameter has a distinct type,
   * so passing two of them in the wrong order does not compile.
   */
  public static MembersInjector<FriendController> create(
      Provider<LoginService> loginServiceProvider, Provider<Client> clientProvider,
      Provider<CustomJackson> jacksonProvider, Provider<ContactService> contactServiceProvider,
      Provider<FriendService> friendServiceProvider, Provider<Context> contextProvider,
      Provider<MobileSearching> mobileSearchingProvider, Provider<JidSearching> jidSearchingProvider) {  
    return new FriendController_MembersInjector(
        loginServiceProvider, clientProvider, jacksonProvider, contactServiceProvider, friendServiceProvider, contextProvider, mobileSearchingProvider, jidSearchingProvider);
  }

  @Override
  public void injectMembers(FriendController instance) {
    // A null controller is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs at injection time, so whether this controller shares an object with others
    // depends on how each provider is scoped; a provider that throws leaves the fields after it
    // unset while those before it keep their values.
    instance.loginService = loginServiceProvider.get();
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.contactService = contactServiceProvider.get();
    instance.friendService = friendServiceProvider.get();
    instance.context = contextProvider.get();
    instance.mobileSearching = mobileSearchingProvider.get();
    instance.jidSearching = jidSearchingProvider.get();
  }

  /**
   * Sets only this one field; unlike injectMembers there is no null check, so a null instance
   * fails with a NullPointerException on the field write, after the provider has already been
   * called.
   */
  public static void injectLoginService(FriendController instance,
      Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectClient(FriendController instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectJackson(FriendController instance,
      Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectContactService(FriendController instance,
      Provider<ContactService> contactServiceProvider) {
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectFriendService(FriendController instance,
      Provider<FriendService> friendServiceProvider) {
    instance.friendService = friendServiceProvider.get();
  }

  /**
   * The controller keeps whatever Context this provider returns for as long as the controller
   * itself is referenced.
   */
  public static void injectContext(FriendController instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectMobileSearching(FriendController instance,
      Provider<MobileSearching> mobileSearchingProvider) {
    instance.mobileSearching = mobileSearchingProvider.get();
  }

  public static void injectJidSearching(FriendController instance,
      Provider<JidSearching> jidSearchingProvider) {
    instance.jidSearching = jidSearchingProvider.get();
  }
}
