/*
 * Validates and submits a new support ticket. submitTicket checks the subject and then the
 * message, then the AppPreferences check flag, then the network. Only after that does it start
 * loading and send a createTicket request. The callback either shows an error dialog or handles
 * success: it saves the ticket, records the submit time in preferences and in the activity
 * presenter, and opens the ticket detail. The view is held weakly, so every use of it is
 * null-checked.
 */
package com.dordario.eew.view.support.fragments.newTicket;

import android.content.Context;
import android.os.Bundle;

import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.support.SupportActivityPresenter;
import com.dordario.eew.view.support.fragments.objects.SupportRequestInfo;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.support.fragments.objects.SupportTicketDraft;
import com.dordario.eew.view.support.fragments.ticketDetail.SupportFragmentTicketDetailArgs;

import java.lang.ref.WeakReference;
import java.util.Date;

import kotlin.Unit;
import kotlin.text.StringsKt;

import unnamed.BookDatabase;
import unnamed.DialogHelper;
import unnamed.RetryablePresenter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SupportFragmentNewTicketPresenterImpl extends RetryablePresenter<SupportNewTicketView>
        implements SupportNewTicketPresenter {

    private final WeakReference<SupportNewTicketView> viewRef;
    /**
     * Null when the fragment's host is not a SupportActivity; used only to record the submit time.
     */
    private final SupportActivityPresenter activityCallback;

    public SupportFragmentNewTicketPresenterImpl(WeakReference<SupportNewTicketView> viewWeakReference,
                                                 SupportActivityPresenter activityCallback) {
        super();
        viewRef = viewWeakReference;
        this.activityCallback = activityCallback;
    }

    /**
     * Returns true and shows an error when the message is blank, or when it is shorter than 10
     * characters; for example, "hello" (5) fails and "hello there" (11) passes. The length counts
     * every character, including surrounding spaces.
     */
    private boolean hasMessageError(String message) {
        boolean blank = StringsKt.isBlank(message);
        boolean hasError = true;
        if (blank) {
            SupportNewTicketView view = getView();
            if (view != null) {
                view.showFieldError(SupportNewTicketEditTexts.EDIT_TEXT_MESSAGE, 2131886432);
            }
        } else if (message.length() < 10) {
            SupportNewTicketView view = getView();
            if (view != null) {
                view.showFieldError(SupportNewTicketEditTexts.EDIT_TEXT_MESSAGE, 2131887053);
            }
        } else {
            hasError = false;
        }
        return hasError;
    }

    /**
     * Same rules as the message check, with a 5-character minimum: "Help" (4) fails and "Crash"
     * (5) passes. The blank case shares its error text with the message check.
     */
    private boolean hasSubjectError(String subject) {
        boolean blank = StringsKt.isBlank(subject);
        boolean hasError = true;
        if (blank) {
            SupportNewTicketView view = getView();
            if (view != null) {
                view.showFieldError(SupportNewTicketEditTexts.EDIT_TEXT_SUBJECT, 2131886432);
            }
        } else if (subject.length() < 5) {
            SupportNewTicketView view = getView();
            if (view != null) {
                view.showFieldError(SupportNewTicketEditTexts.EDIT_TEXT_SUBJECT, 2131887054);
            }
        } else {
            hasError = false;
        }
        return hasError;
    }

    @Override
    public WeakReference<SupportNewTicketView> getViewRef() {
        return viewRef;
    }

    @Override
    public void submitTicket(SupportTicketDraft ticketData) {
        // The subject is checked first and a failure returns early, so at most one field error
        // appears per press.
        if (hasSubjectError(ticketData.getSubject())) {
            return;
        }
        if (hasMessageError(ticketData.getMessage())) {
            return;
        }

        // When this preference check is false, an info dialog is shown and nothing is sent.
        if (!AppPreferences.instance.isMessageCheckDue()) {
            SupportNewTicketView view = getView();
            if (view != null) {
                DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131887035, null, 2, null);
            }
            return;
        }

        // With no context, the submit does nothing.
        Context context = getContext();
        if (context != null) {
            // A true result stops the submit before loading starts.
            if (showNoNetworkError(context)) {
                return;
            }

            // Turned off at the start of the callback for every result, success or failure.
            setRefreshing(true);

            SupportRequestInfo requestInfo = SupportRequestInfo.FACTORY.create(context, ticketData.getTicketType());

            // A one-argument function object that RequestManager calls with the result; invoke
            // casts the result and forwards it to onResult.
            final class SubmitTicketCallback extends Lambda implements Function1 {

                SubmitTicketCallback() {
                    super(1);
                }

                public final void onResult(SupportTicket.TicketWithMessages ticketWithMessages) {
                    SupportFragmentNewTicketPresenterImpl.this.setRefreshing(false);
                    // A null result and a result with a non-blank error message each show a
                    // different info dialog. Only a clean result is saved and opened.
                    if (ticketWithMessages != null) {
                        if (!StringsKt.isBlank(ticketWithMessages.getErrorMessage())) {
                            SupportNewTicketView view = SupportFragmentNewTicketPresenterImpl.this.getView();
                            if (view != null) {
                                DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131887039, null, 2, null);
                            }
                        } else {
                            Context currentContext = SupportFragmentNewTicketPresenterImpl.this.getContext();
                            if (currentContext != null) {
                                // Saved only if a context is still available; the timestamps and
                                // navigation happen either way.
                                BookDatabase.Companion.saveTicket(currentContext, ticketWithMessages);
                            }
                            // Stored both in non-backup preferences and in the activity presenter.
                            // The two times come from separate Date calls and can differ slightly.
                            AppPreferencesNonBackup.instance.setLastTicketSubmitTime(new Date().getTime());
                            SupportActivityPresenter callback = activityCallback;
                            if (callback != null) {
                                callback.setLastSubmitTime(new Date().getTime());
                            }

                            // Passes the new ticket's id so the detail screen opens that ticket.
                            Bundle bundle = new SupportFragmentTicketDetailArgs(ticketWithMessages.getTicketId())
                                    .toBundle();
                            SupportNewTicketView view = SupportFragmentNewTicketPresenterImpl.this.getView();
                            if (view != null) {
                                view.startScreen(2131361890, bundle);
                            }
                        }
                    } else {
                        SupportNewTicketView view = SupportFragmentNewTicketPresenterImpl.this.getView();
                        if (view != null) {
                            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131887038, null, 2, null);
                        }
                    }
                }

                @Override
                public Object invoke(Object result) {
                    onResult((SupportTicket.TicketWithMessages) result);
                    return Unit.INSTANCE;
                }
            }

            // Starts the request through the shared RequestManager instance and keeps the returned
            // id with setRequestId.
            setRequestId(RequestManager.createTicket$default(
                    RequestManager.Companion.getInstance(),
                    requestInfo,
                    ticketData,
                    0,
                    new SubmitTicketCallback(),
                    4,
                    null));
        }
    }

    /**
     * Identifies which input a field error targets; the fragment maps each constant to its layout.
     */
    public enum SupportNewTicketEditTexts {
        EDIT_TEXT_SUBJECT,
        EDIT_TEXT_MESSAGE
    }
}
