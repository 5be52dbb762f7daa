/*
 * Fills the three injected fields of a TaskController from providers. injectMembers sets all three
 * at once, and the static helpers set a single field from a provider passed in. The factory calls
 * injectMembers right after construction.
 */
package net.weldetra.congress.task.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class TaskController_MembersInjector implements MembersInjector<TaskController> {
  /**
   * Each provider is asked for a value on every injection; whether it returns a shared or a new
   * object depends on how it was bound.
   */
  private final Provider<Client> clientProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;

  public TaskController_MembersInjector(Provider<Client> clientProvider, Provider<LoginService> loginServiceProvider, Provider<CustomJackson> jacksonProvider) {  
    // These asserts take effect only when assertions are enabled; otherwise a null provider would
    // surface later as an exception in injectMembers.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<TaskController> create(Provider<Client> clientProvider, Provider<LoginService> loginServiceProvider, Provider<CustomJackson> jacksonProvider) {  
    return new TaskController_MembersInjector(clientProvider, loginServiceProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(TaskController instance) {  
    // Rejects a null target with an explicit message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.jackson = jacksonProvider.get();
  }

  /**
   * Sets one field without touching the other two, for callers that inject fields separately.
   */
  public static void injectClient(TaskController instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectLoginService(TaskController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectJackson(TaskController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }
}
