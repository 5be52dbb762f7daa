/*
 * Supplies XmppConnectionListener objects to Dagger: create returns one shared factory, and each
 * get builds a new listener with no dependencies.
 */
package net.weldetra.util.xmpp;

import dagger.internal.Factory;

public final class XmppConnectionListener_Factory implements Factory<XmppConnectionListener> {
  private static final XmppConnectionListener_Factory INSTANCE =
      new XmppConnectionListener_Factory();

  @Override
  public XmppConnectionListener get() {
    return new XmppConnectionListener();
  }

  public static Factory<XmppConnectionListener> create() {
    return INSTANCE;
  }
}
