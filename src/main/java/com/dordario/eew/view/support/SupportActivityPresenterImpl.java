/*
 * Activity-level presenter for the support screens. handleIntent looks for a "ticketId" string
 * extra on the launching intent. If the extra is present and not "-1", the presenter parses it,
 * navigates to the ticket detail with that id, and removes the extra so a later call does not
 * navigate again. Any failure is reported and shown as an info dialog when a dialog helper exists.
 * The presenter also holds state that other presenters set and read.
 */
package com.dordario.eew.view.support;

import android.os.Bundle;

import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.support.fragments.ticketDetail.SupportFragmentTicketDetailArgs;

import java.lang.ref.WeakReference;

import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.DialogHelper;

public final class SupportActivityPresenterImpl extends BasePresenter implements SupportActivityPresenter {

    /**
     * Null until setPendingTicket is called.
     */
    private SupportTicket.ReadableTicket pendingTicket;
    /**
     * Epoch milliseconds recorded by the new ticket presenter after a successful submit; 0 until
     * then.
     */
    private long lastSubmitTime;
    private final WeakReference<?> viewRef;

    public SupportActivityPresenterImpl(WeakReference<?> viewWeakReference) {
        super();
        viewRef = viewWeakReference;
    }

    private void handleTicketIdExtra(BaseActivity activity) {
        try {
            Bundle extras = activity.getIntent().getExtras();
            if (extras != null && !extras.isEmpty()) {
                // A missing key yields the default "-1", which is treated as "no ticket
                // requested".
                String ticketId = extras.getString("ticketId", "-1");
                if (!"-1".equals(ticketId)) {
                    // Integer.parseInt throws on a non-numeric id such as "abc". The catch below
                    // handles it, and in that case the extra stays on the intent because removal
                    // comes after navigation.
                    openTicketDetail(activity, Integer.parseInt(ticketId));

                    // getExtras() returns a copy, so the handled extra is removed from the intent itself
                    activity.getIntent().removeExtra("ticketId");
                }
            }
        } catch (Exception ex) {
            AppUtilsKt.reportThrowable(ex, true, true);
            // The dialog is skipped when no dialog helper is available.
            DialogHelper dialogHelper = BasePresenter.getDialogHelper(this);
            if (dialogHelper != null) {
                DialogHelper.DialogHelperDefaults.showInfo$default(dialogHelper, 2131886291, null, 2, null);
            }
        }
    }

    private void openTicketDetail(BaseActivity activity, int ticketId) {
        // Wraps the numeric id in the ticket detail args bundle and navigates to a fixed
        // destination.
        activity.navigateTo(2131362866, new SupportFragmentTicketDetailArgs(ticketId).toBundle());
    }

    @Override
    public long getLastSubmitTime() {
        return lastSubmitTime;
    }

    @Override
    public SupportTicket.ReadableTicket getPendingTicket() {
        return pendingTicket;
    }

    @Override
    public WeakReference<?> getViewRef() {
        return viewRef;
    }

    @Override
    public void setPendingTicket(SupportTicket.ReadableTicket pendingTicket) {
        this.pendingTicket = pendingTicket;
    }

    @Override
    public void handleIntent(BaseActivity activity) {
        handleTicketIdExtra(activity);
    }

    @Override
    public void setLastSubmitTime(long lastSubmitTime) {
        this.lastSubmitTime = lastSubmitTime;
    }
}
