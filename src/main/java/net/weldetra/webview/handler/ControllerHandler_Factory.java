/*
 * Dagger factory for ControllerHandler. Each get call builds a new instance with the empty
 * constructor, then has the members injector set its register and jackson fields before returning
 * it.
 */
package net.weldetra.webview.handler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ControllerHandler_Factory implements Factory<ControllerHandler> {
  private final MembersInjector<ControllerHandler> controllerHandlerMembersInjector;

  public ControllerHandler_Factory(MembersInjector<ControllerHandler> controllerHandlerMembersInjector) {  
    // The assert runs only when JVM assertions are enabled; otherwise a null injector is not
    // checked here.
    assert controllerHandlerMembersInjector != null;
    this.controllerHandlerMembersInjector = controllerHandlerMembersInjector;
  }

  @Override
  public ControllerHandler get() {  
    return MembersInjectors.injectMembers(controllerHandlerMembersInjector, new ControllerHandler());
  }

  public static Factory<ControllerHandler> create(MembersInjector<ControllerHandler> controllerHandlerMembersInjector) {  
    return new ControllerHandler_Factory(controllerHandlerMembersInjector);
  }
}
