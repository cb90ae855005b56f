/*
 * Handles the server reply to one submitted support message by setting that message's final status
 * and then passing it back to the presenter's adapter, so the list shows the new status. A
 * non-null reply with blank error text marks the message sent, records the submit time on the
 * support activity presenter and saves the returned ticket locally. A reply with error text marks
 * the message blocked or failed and shows that text. A null reply marks it failed and shows a
 * fixed notice.
 */
package com.dordario.eew.view.support.fragments.ticketDetail;

import com.dordario.eew.view.support.SupportActivityPresenter;
import com.dordario.eew.view.support.fragments.objects.SupportMessage;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.support.fragments.objects.TicketStatusModel;

import java.util.Date;

import kotlin.Unit;
import kotlin.text.StringsKt;

import unnamed.DialogHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SendMessageCallback extends Lambda implements Function1 {
    final SupportMessage message;
    final TicketDetailPresenterImpl presenter;

    public final void onSendResult(SupportTicket.TicketWithMessages it) {
        if (it != null) {
            // isBlank counts empty or whitespace-only error text as success.
            if (StringsKt.isBlank(it.getErrorMessage())) {
            message.setStatus(new TicketStatusModel.SentStatus());
            SupportActivityPresenter supportActivity = TicketDetailPresenterImpl.getSupportActivity(presenter);
            if (supportActivity != null) {
                supportActivity.setLastSubmitTime(new Date().getTime());
            }

            TicketDetailPresenterImpl.persistTicket(presenter, it);
            } else {
                // Suspended users get BlockedStatus instead of FailedStatus, and the presenter's
                // retryMessage resends only FailedStatus messages.
                if (it.isUserSuspended()) {
                    message.setStatus(new TicketStatusModel.BlockedStatus());
                } else {
                    message.setStatus(new TicketStatusModel.FailedStatus());
                }

                TicketDetailView view = TicketDetailPresenterImpl.getViewOrNull(presenter);
                if (view != null) {
                    DialogHelper.DialogHelperDefaults.showInfo$default(view, 0, it.getErrorMessage(), 1, null);
                }
            }

            // The input is cleared for any non-null reply, including error replies, but it is kept
            // after a null reply.
            TicketDetailView view = TicketDetailPresenterImpl.getViewOrNull(presenter);
            if (view != null) {
                view.clearInput();
            }
        } else {
        message.setStatus(new TicketStatusModel.FailedStatus());
        TicketDetailView view = TicketDetailPresenterImpl.getViewOrNull(presenter);
        if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131887048, null, 2, null);
        }
    }

    // Runs on every path, so the message's new status always goes back through
    // addMessageToAdapter.
    TicketDetailPresenterImpl.addMessage(presenter, message);
   }

   @Override
   public Object invoke(Object result) {
      this.onSendResult((SupportTicket.TicketWithMessages)result);
      return Unit.INSTANCE;
   }

   SendMessageCallback(SupportMessage message, TicketDetailPresenterImpl presenter) {
      super(1);
      this.message = message;
      this.presenter = presenter;
   }
}
