/*
 * Declares what the ticket detail screen asks of its presenter: sending and retrying messages,
 * handling menu items, opening action links and saving action data.
 */
package com.dordario.eew.view.support.fragments.ticketDetail;

import android.view.MenuItem;

import com.dordario.eew.view.support.fragments.objects.SupportMessage;
import com.dordario.eew.view.support.fragments.objects.TicketAction;

import unnamed.Presenter;

public interface TicketDetailPresenter extends Presenter {
    void sendMessage(final String message);

    void retryMessage(final SupportMessage message);

    boolean handleMenuItem(final MenuItem item);

    void openAction(String link);

    void savePreferences(final TicketAction data);

}
