package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MsgService_Factory implements Factory<MsgService> {
  private final MembersInjector<MsgService> msgServiceMembersInjector;
  
  public MsgService_Factory(MembersInjector<MsgService> msgServiceMembersInjector) {
    assert msgServiceMembersInjector != null;
    this.msgServiceMembersInjector = msgServiceMembersInjector;
  }

  @Override
  public MsgService get() {
    return MembersInjectors.injectMembers(
        msgServiceMembersInjector, new MsgService());
  }

  public static Factory<MsgService> create(MembersInjector<MsgService> msgServiceMembersInjector) {
    return new MsgService_Factory(msgServiceMembersInjector);
  }
}
