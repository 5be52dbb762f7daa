/*
 * Sets the two injected fields of ControllerHandler, register and jackson, from their providers.
 * injectMembers fills both at once and rejects a null instance. The static injectRegister and
 * injectJackson each fill one field from the provider they are given, with no null check on the
 * instance. A provider is asked for its value on every injection, so the provider decides whether
 * instances share the same Register or CustomJackson.
 */
package net.weldetra.webview.handler;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Register;

public final class ControllerHandler_MembersInjector implements MembersInjector<ControllerHandler> {
  private final Provider<Register> registerProvider;
  private final Provider<CustomJackson> jacksonProvider;

  public ControllerHandler_MembersInjector(Provider<Register> registerProvider, Provider<CustomJackson> jacksonProvider) {  
    assert registerProvider != null;
    this.registerProvider = registerProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<ControllerHandler> create(Provider<Register> registerProvider, Provider<CustomJackson> jacksonProvider) {  
    return new ControllerHandler_MembersInjector(registerProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(ControllerHandler instance) {  
    // A null instance is refused up front, so the failure names its cause instead of surfacing as
    // a plain field-write error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.register = registerProvider.get();
    instance.jackson = jacksonProvider.get();
  } 

  public static void injectRegister(ControllerHandler instance, Provider<Register> registerProvider) {  
    instance.register = registerProvider.get();
  }

  public static void injectJackson(ControllerHandler instance, Provider<CustomJackson> jacksonProvider) {  
    instance.jackson = jacksonProvider.get();
  }
}
