/*
 * Sets the ticketService field of an ExecController from the held TicketService provider.
 * injectMembers throws NullPointerException for a null target. The static injectTicketService
 * makes the same assignment with a caller-supplied provider and skips the null check.
 */
package net.weldetra.util.plugin;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.ticket.service.TicketService;

public final class ExecController_MembersInjector implements MembersInjector<ExecController> {
  private final Provider<TicketService> ticketServiceProvider;

  public ExecController_MembersInjector(Provider<TicketService> ticketServiceProvider) {
    assert ticketServiceProvider != null;
    this.ticketServiceProvider = ticketServiceProvider;
  }

  public static MembersInjector<ExecController> create(Provider<TicketService> ticketServiceProvider) {
    return new ExecController_MembersInjector(ticketServiceProvider);
  }

  @Override
  public void injectMembers(ExecController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the field directly, so ticketService must stay visible within this package.
    instance.ticketService = ticketServiceProvider.get();
  }

  public static void injectTicketService(ExecController instance, Provider<TicketService> ticketServiceProvider) {
    instance.ticketService = ticketServiceProvider.get();
  }
}
