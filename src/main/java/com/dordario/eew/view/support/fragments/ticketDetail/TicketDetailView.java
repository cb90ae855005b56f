package com.dordario.eew.view.support.fragments.ticketDetail;

import com.dordario.eew.view.support.fragments.objects.SupportTicket;

import unnamed.ProgressView2;

/**
 * The fragment's implementation ignores every call made while it has no view.
 */
public interface TicketDetailView extends ProgressView2 {
  /**
   * Renders the ticket's header details.
   *
   * @param data Ticket to show.
   */
  void showTicket(SupportTicket data);

  /**
   * Attaches the conversation list adapter.
   *
   * @param adapter Adapter for the message list.
   */
  void showMessages(TicketMessageAdapter adapter);

  /**
   * Scrolls the list to a specific item.
   *
   * @param position Adapter item position.
   */
  void scrollToPosition(int position);

  /**
   * Clears the composer input view.
   */
  void clearInput();
}
