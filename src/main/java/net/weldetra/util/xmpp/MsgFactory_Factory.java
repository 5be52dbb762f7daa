/*
 * Supplies MsgFactory objects to Dagger: get builds one with the no-argument constructor, then has
 * the members injector fill its four injected fields before returning it.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MsgFactory_Factory implements Factory<MsgFactory> {
  private final MembersInjector<MsgFactory> msgFactoryMembersInjector;

  public MsgFactory_Factory(MembersInjector<MsgFactory> msgFactoryMembersInjector) {
    assert msgFactoryMembersInjector != null;
    this.msgFactoryMembersInjector = msgFactoryMembersInjector;
  }

  @Override
  public MsgFactory get() {
    // Fields are filled after construction, so MsgFactory's constructor cannot use its injected
    // fields.
    return MembersInjectors.injectMembers(
        msgFactoryMembersInjector, new MsgFactory());
  }

  public static Factory<MsgFactory> create(
      MembersInjector<MsgFactory> msgFactoryMembersInjector) {
    return new MsgFactory_Factory(msgFactoryMembersInjector);
  }
}
