/*
 * Builds ImageController instances. Each get() calls the no-argument constructor and passes the
 * new object through the stored members injector, so callers receive it with its fields already
 * filled. Nothing is cached, and every get() returns a fresh controller.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ImageController_Factory implements Factory<ImageController> {
  private final MembersInjector<ImageController> imageControllerMembersInjector;

  public ImageController_Factory(MembersInjector<ImageController> imageControllerMembersInjector) {  
    assert imageControllerMembersInjector != null;
    this.imageControllerMembersInjector = imageControllerMembersInjector;
  }

  @Override
  public ImageController get() {  
    return MembersInjectors.injectMembers(imageControllerMembersInjector, new ImageController());
  }

  public static Factory<ImageController> create(MembersInjector<ImageController> imageControllerMembersInjector) {  
    return new ImageController_Factory(imageControllerMembersInjector);
  }
}
