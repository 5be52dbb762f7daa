/*
 * Supplies SystemController to Dagger: create returns one shared factory, because the factory has
 * no state, while get builds a new controller on every call.
 */
package net.weldetra.system.web;

import dagger.internal.Factory;

public final class SystemController_Factory implements Factory<SystemController> {
  private static final SystemController_Factory INSTANCE = new SystemController_Factory();

  @Override
  public SystemController get() {
    return new SystemController();
  }

  public static Factory<SystemController> create() {
    return INSTANCE;
  }
}
