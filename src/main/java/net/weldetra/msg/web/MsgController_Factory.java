/*
 * Supplies MsgController instances. Each get() calls the no-argument constructor, which resolves
 * the table name, then runs the stored members injector so the services are set before return. No
 * instance is kept.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MsgController_Factory implements Factory<MsgController> {
  private final MembersInjector<MsgController> msgControllerMembersInjector;

  public MsgController_Factory(MembersInjector<MsgController> msgControllerMembersInjector) {  
    assert msgControllerMembersInjector != null;
    this.msgControllerMembersInjector = msgControllerMembersInjector;
  }

  @Override
  public MsgController get() {  
    return MembersInjectors.injectMembers(msgControllerMembersInjector, new MsgController());
  }

  public static Factory<MsgController> create(MembersInjector<MsgController> msgControllerMembersInjector) {  
    return new MsgController_Factory(msgControllerMembersInjector);
  }
}
