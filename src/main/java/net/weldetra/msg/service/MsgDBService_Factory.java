/*
 * Hands out one shared stateless factory whose get creates a new MsgDBService on each call.
 */
package net.weldetra.msg.service;

import dagger.internal.Factory;

public final class MsgDBService_Factory implements Factory<MsgDBService> {
  private static final MsgDBService_Factory INSTANCE = new MsgDBService_Factory();

  @Override
  public MsgDBService get() {  
    return new MsgDBService();
  }

  public static Factory<MsgDBService> create() {  
    return INSTANCE;
  }
}
