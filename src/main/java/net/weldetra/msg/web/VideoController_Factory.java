/*
 * Builds VideoController objects for Dagger: get creates one with the no-argument constructor,
 * then passes it through the stored members injector, which fills its fields before it is
 * returned.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VideoController_Factory implements Factory<VideoController> {
  private final MembersInjector<VideoController> videoControllerMembersInjector;

  public VideoController_Factory(MembersInjector<VideoController> videoControllerMembersInjector) {
    assert videoControllerMembersInjector != null;
    this.videoControllerMembersInjector = videoControllerMembersInjector;
  }

  @Override
  public VideoController get() {
    // Each call makes a new controller, so callers never share an instance through this factory;
    // the injector's own null check cannot fire here.
    return MembersInjectors.injectMembers(
        videoControllerMembersInjector, new VideoController());
  }

  public static Factory<VideoController> create(
      MembersInjector<VideoController> videoControllerMembersInjector) {
    return new VideoController_Factory(videoControllerMembersInjector);
  }
}
