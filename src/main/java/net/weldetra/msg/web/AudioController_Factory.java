package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AudioController_Factory implements Factory<AudioController> {
  private final MembersInjector<AudioController> audioControllerMembersInjector;
  
  public AudioController_Factory(MembersInjector<AudioController> audioControllerMembersInjector) {
    assert audioControllerMembersInjector != null;
    this.audioControllerMembersInjector = audioControllerMembersInjector;
  }

  @Override
  public AudioController get() {
    return MembersInjectors.injectMembers(
        audioControllerMembersInjector, new AudioController());
  }

  public static Factory<AudioController> create(MembersInjector<AudioController> audioControllerMembersInjector) {
    return new AudioController_Factory(audioControllerMembersInjector);
  }
}
