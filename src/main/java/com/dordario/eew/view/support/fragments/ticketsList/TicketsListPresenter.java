/*
 * Actions the tickets list screen sends to its presenter: add a ticket, open a ticket, handle a
 * menu item, and provide the refresh listener.
 */
package com.dordario.eew.view.support.fragments.ticketsList;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.eew.view.support.fragments.objects.SupportTicket;

import unnamed.ReadingPresenterBase;

public interface TicketsListPresenter extends ReadingPresenterBase {

    void onAddTicketClicked();

    void onTicketSelected(@NonNull SupportTicket.ReadableTicket ticket);

    boolean onMenuItemSelected(@NonNull MenuItem item);

    SwipeRefreshLayout.OnRefreshListener getRefreshListener();

}
