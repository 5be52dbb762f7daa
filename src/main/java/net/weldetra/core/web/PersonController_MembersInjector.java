/*
 * Writes the five @Inject fields of a PersonController from javax.inject Providers captured at
 * construction. injectMembers takes one value from each provider and assigns it to the matching
 * field. The static injectXxx methods assign a single field from a provider the caller supplies.
 * PersonController_Factory passes each new controller to a MembersInjector such as this one right
 * after calling the constructor.
 */
package net.weldetra.core.web;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.PersonService;
import net.weldetra.core.service.SMSService;
import net.weldetra.util.convert.CustomJackson;

/**
 * A {@link MembersInjector} implementation for {@link PersonController}.
 *
 */
public final class PersonController_MembersInjector implements MembersInjector<PersonController> {
  private final Provider<Context> contextProvider;
  private final Provider<PersonService> personServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<SMSService> smsServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;

  /**
   * The asserts only check when assertions are enabled; with them off a null provider is kept and
   * fails with a NullPointerException on the first injectMembers call.
   */
  public PersonController_MembersInjector(
      Provider<Context> contextProvider, 
      Provider<PersonService> personServiceProvider, 
      Provider<LoginService> loginServiceProvider, 
      Provider<SMSService> smsServiceProvider, 
      Provider<CustomJackson> jacksonProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert personServiceProvider != null;
    this.personServiceProvider = personServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert smsServiceProvider != null;
    this.smsServiceProvider = smsServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<PersonController> create(
      Provider<Context> contextProvider, 
      Provider<PersonService> personServiceProvider, 
      Provider<LoginService> loginServiceProvider, 
      Provider<SMSService> smsServiceProvider, 
      Provider<CustomJackson> jacksonProvider) {
    return new PersonController_MembersInjector(
        contextProvider, 
        personServiceProvider, 
        loginServiceProvider, 
        smsServiceProvider, 
        jacksonProvider);
  }

  @Override
  public void injectMembers(PersonController instance) {
    // A null instance is rejected before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow field order, so a provider that throws leaves the later fields of this
    // instance unset.
    instance.context = contextProvider.get();
    instance.personService = personServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.smsService = smsServiceProvider.get();
    instance.jackson = jacksonProvider.get();
  }

  /**
   * The static helpers use the provider passed as an argument, not the stored ones, so they work
   * without an injector instance; they do not check instance for null.
   */
  public static void injectContext(PersonController instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectPersonService(PersonController instance, Provider<PersonService> personServiceProvider) {
    instance.personService = personServiceProvider.get();
  }

  public static void injectLoginService(PersonController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectSmsService(PersonController instance, Provider<SMSService> smsServiceProvider) {
    instance.smsService = smsServiceProvider.get();
  }

  public static void injectJackson(PersonController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }
}
