/*
 * Creates TicketService objects for Dagger: get builds one with the no-argument constructor and
 * passes it to the stored members injector, which sets its login service and properties before it
 * is returned.
 */
package net.weldetra.ticket.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TicketService_Factory implements Factory<TicketService> {
  private final MembersInjector<TicketService> ticketServiceMembersInjector;

  public TicketService_Factory(MembersInjector<TicketService> ticketServiceMembersInjector) {
    assert ticketServiceMembersInjector != null;
    this.ticketServiceMembersInjector = ticketServiceMembersInjector;
  }

  @Override
  public TicketService get() {
    // Injection happens before the service is returned, so callers never see it with its fields
    // still unset.
    return MembersInjectors.injectMembers(
        ticketServiceMembersInjector, new TicketService());
  }

  public static Factory<TicketService> create(
      MembersInjector<TicketService> ticketServiceMembersInjector) {
    return new TicketService_Factory(ticketServiceMembersInjector);
  }
}
