/*
 * Presenter contract for the new ticket screen: takes a filled ticket draft from the view and
 * submits it.
 */
package com.dordario.eew.view.support.fragments.newTicket;

import com.dordario.eew.view.support.fragments.objects.SupportTicketDraft;

import unnamed.Presenter;

public interface SupportNewTicketPresenter extends Presenter {
    void submitTicket(SupportTicketDraft ticketData);
}
