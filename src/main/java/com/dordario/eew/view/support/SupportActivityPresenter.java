/*
 * Contract for the support activity's presenter: intent handling, plus a pending ticket and a last
 * submit time that fragments can read and write.
 */
package com.dordario.eew.view.support;

import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;

public interface SupportActivityPresenter {
    long getLastSubmitTime();

    SupportTicket.ReadableTicket getPendingTicket();

    void setPendingTicket(SupportTicket.ReadableTicket pendingTicket);

    void handleIntent(BaseActivity activity);

    void setLastSubmitTime(long lastSubmitTime);
}
