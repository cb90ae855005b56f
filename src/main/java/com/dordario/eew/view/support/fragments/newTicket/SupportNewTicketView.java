/*
 * Callbacks the new ticket presenter drives on its view: show an error on one input, or navigate
 * with arguments.
 */
package com.dordario.eew.view.support.fragments.newTicket;

import android.os.Bundle;

import unnamed.ProgressView2;

public interface SupportNewTicketView extends ProgressView2 {
    void showFieldError(SupportFragmentNewTicketPresenterImpl.SupportNewTicketEditTexts editText, int title);

    void startScreen(int screen, Bundle arg);
}
