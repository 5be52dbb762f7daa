/*
 * Creates NotificationService objects for Dagger: get builds one with the no-argument constructor
 * and runs the stored members injector on it, so every returned service has its manager and
 * context already set.
 */
package net.weldetra.notification.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NotificationService_Factory
    implements Factory<NotificationService> {
  private final MembersInjector<NotificationService> notificationServiceMembersInjector;

  public NotificationService_Factory(MembersInjector<NotificationService> notificationServiceMembersInjector) {
    assert notificationServiceMembersInjector != null;
    this.notificationServiceMembersInjector = notificationServiceMembersInjector;
  }

  @Override
  public NotificationService get() {
    // A new service is made on each call; any sharing of one instance comes from how the Factory
    // is wrapped, not from here.
    return MembersInjectors.injectMembers(
        notificationServiceMembersInjector, new NotificationService());
  }

  public static Factory<NotificationService> create(
      MembersInjector<NotificationService> notificationServiceMembersInjector) {
    return new NotificationService_Factory(notificationServiceMembersInjector);
  }
}
