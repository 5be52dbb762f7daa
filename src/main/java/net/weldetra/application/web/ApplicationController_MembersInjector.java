/*
 * Writes the three @Inject fields of an ApplicationController from Dagger providers captured at
 * construction. injectMembers fills all of them in one call after a null check. The static injectX
 * methods each set one field from a supplied provider. Direct field writes work because the fields
 * are package-private and this class shares their package.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.application.service.ApplicationService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.CustomJackson;

public final class ApplicationController_MembersInjector
    implements MembersInjector<ApplicationController> {
  /**
   * The constructor and create take the providers in the order jackson, applicationService,
   * loginService, which differs from the field order in the controller.
   */
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<ApplicationService> applicationServiceProvider;
  private final Provider<LoginService> loginServiceProvider;

  public ApplicationController_MembersInjector(
      Provider<CustomJackson> jacksonProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<LoginService> loginServiceProvider) {
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert applicationServiceProvider != null;
    this.applicationServiceProvider = applicationServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
  }

  public static MembersInjector<ApplicationController> create(
      Provider<CustomJackson> jacksonProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<LoginService> loginServiceProvider) {
    return new ApplicationController_MembersInjector(
        jacksonProvider, applicationServiceProvider, loginServiceProvider);
  }

  @Override
  public void injectMembers(ApplicationController instance) {
    // A null target throws NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.jackson = jacksonProvider.get();
    instance.applicationService = applicationServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
  }

  /**
   * Each static setter asks its provider once per call and does not check the instance for null.
   */
  public static void injectJackson(
      ApplicationController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectApplicationService(
      ApplicationController instance, Provider<ApplicationService> applicationServiceProvider) {
    instance.applicationService = applicationServiceProvider.get();
  }

  public static void injectLoginService(
      ApplicationController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }
}
