/*
 * Supplies JsonUtil instances for dependency injection. Each get builds a new JsonUtil and runs
 * the members injector on it, so jackson is set before use.
 */
package net.weldetra.util.convert;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JsonUtil_Factory implements Factory<JsonUtil> {
  private final MembersInjector<JsonUtil> jsonUtilMembersInjector;

  public JsonUtil_Factory(MembersInjector<JsonUtil> jsonUtilMembersInjector) {  
    assert jsonUtilMembersInjector != null;
    this.jsonUtilMembersInjector = jsonUtilMembersInjector;
  }

  @Override
  public JsonUtil get() {  
    return MembersInjectors.injectMembers(jsonUtilMembersInjector, new JsonUtil());
  }

  public static Factory<JsonUtil> create(
      MembersInjector<JsonUtil> jsonUtilMembersInjector) {  
    return new JsonUtil_Factory(jsonUtilMembersInjector);
  }
}
