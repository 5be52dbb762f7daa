/*
 * Supplies CustomJackson for dependency injection. Each get builds a new mapper carrying the
 * constructor's settings and passes it through the members injector before returning it.
 */
package net.weldetra.util.convert;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CustomJackson_Factory implements Factory<CustomJackson> {
  private final MembersInjector<CustomJackson> customJacksonMembersInjector;

  public CustomJackson_Factory(MembersInjector<CustomJackson> customJacksonMembersInjector) {  
    // The injector must be non-null, but this check runs only when Java assertions are enabled.
    assert customJacksonMembersInjector != null;
    this.customJacksonMembersInjector = customJacksonMembersInjector;
  }

  @Override
  public CustomJackson get() {  
    return MembersInjectors.injectMembers(
        customJacksonMembersInjector, new CustomJackson());
  }

  public static Factory<CustomJackson> create(
      MembersInjector<CustomJackson> customJacksonMembersInjector) {  
    return new CustomJackson_Factory(
        customJacksonMembersInjector);
  }
}
