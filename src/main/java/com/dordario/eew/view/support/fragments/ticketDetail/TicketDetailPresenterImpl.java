/*
 * Drives the ticket detail screen. On attach it shows any pending ticket from the support
 * activity, loads the stored ticket from the local database on an IO thread, and requests the
 * latest copy from the server. Each loaded ticket is rendered and its messages parsed into a new
 * list, and server copies are also saved locally. Sending runs length, 30-second rate, sync and
 * network checks, adds the message as pending and submits it, and SendMessageCallback records the
 * outcome. The view is reached through a weak reference and is null-checked on each use, and
 * static helpers give the callbacks access to private members.
 */
package com.dordario.eew.view.support.fragments.ticketDetail;

import android.content.Context;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.InstallationIdProvider;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.support.SupportActivityPresenter;
import com.dordario.eew.view.support.fragments.objects.SupportMessage;
import com.dordario.eew.view.support.fragments.objects.SupportTicket;
import com.dordario.eew.view.support.fragments.objects.TicketAction;
import com.dordario.eew.view.support.fragments.objects.TicketStatusModel;

import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.text.StringsKt;

import unnamed.AppUtilsKt;
import unnamed.BookDatabase;
import unnamed.DialogHelper;
import unnamed.RetryablePresenter;
import unnamed.Result;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;

public final class TicketDetailPresenterImpl extends RetryablePresenter<TicketDetailView> implements TicketDetailPresenter {
   private final WeakReference<TicketDetailView> viewRef;
   /**
    * Taken from the navigation arguments at construction and used for the database read and for
    * every server request, so it is -1 when the argument was missing.
    */
   private final int ticketId;
   /**
    * Starts as an empty TicketWithMessages, and load and refresh replace it. sendMessageItem takes
    * the ticket id from the navigation arguments instead.
    */
   private SupportTicket ticketInfo;
   /**
    * Null until the first non-empty message list is parsed; until then addMessageToAdapter drops
    * new items, including pending sends and their results.
    */
   private TicketMessageAdapter adapter;
   /**
    * Set to the installation id in onAttach and passed as the user name argument of each request;
    * it is empty before that.
    */
   private String userName = "";

   @Override
   public WeakReference<TicketDetailView> getViewRef() {
      return viewRef;
   }

   @Override
   public void sendMessage(String message) {
      // Don't allow send if under 10 characters.
      if (isTooShort(message)) {
         return;
      }

      // Only one submit every 30 seconds.
      SupportActivityPresenter it = supportActivity;
      // With a last submit at 1,000,000 ms, sends are refused until 1,030,000 ms. Without a
      // support presenter the base is 0, so the check passes for any current clock.
      if (new Date().getTime() < (it == null ? 0L : it.getLastSubmitTime()) + 30000) {
         TicketDetailView view = getView();
         if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131887051, null, 2, null);
         }
         return;
      }

      // Sending goes on only when isNonBackupSyncExpired returns true; otherwise a fixed notice is
      // shown.
      if (!AppPreferences.instance.isNonBackupSyncExpired()){
         TicketDetailView view = getView();
         if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131887035, null, 2, null);
         }
         return;
      }

      Context ctx = getContext();
      // With no context, nothing is sent and no notice is shown.
      if (ctx != null) {
         if (showNoNetworkError(ctx)) {
            return;
         } else {
            SupportMessage m = new SupportMessage();
            // The sender name is for display; requests carry the userName field instead.
            m.setSenderName(getUserName(ctx));
            m.setTimestamp(new Date().getTime());
            m.setMessage(message);
            sendMessageItem(m);
         }
      }
   }

   @Override
   public void retryMessage(SupportMessage message) {
      // Only FailedStatus messages are resent, and pending, sent and blocked ones are ignored. The
      // same object goes through sendMessageItem again.
      if (message.getStatus() instanceof TicketStatusModel.FailedStatus) {
         sendMessageItem(message);
      }
   }

   @Override
   public boolean handleMenuItem(MenuItem item) {
      if (item.getItemId() == R.id.action_refresh) {
         refresh();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void openAction(String link) {
      // Failures while handling the link are caught and reported instead of propagating out of the
      // click.
      try {
         FragmentActivity activity = getActivity();
         if (activity != null) {
            AppUtilsKt.handleDeepLink(activity, link);
         }
      } catch (Exception e) {
         AppUtilsKt.reportThrowable(e, true, true);
      }
   }

   /**
    * Passes support action data to AppPreferences.
    *
    * @param data Data model interface.
    */
   @Override
   public void savePreferences(final TicketAction data) {
     AppPreferences.instance.processSupportData(data);
   }

   private final void parseMessages(String messagesJson) {
      // A null or empty parse result shows a fixed notice and leaves the current adapter and list
      // in place.
      Type type = (new MessageListTypeToken()).getType();
      List messages = (List) AppUtilsKt.fromJsonWithType(messagesJson, type);
      if (messages != null && !messages.isEmpty()) {
         this.showMessageList(messages);
      } else {
         TicketDetailView view = this.getView();
         if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131887077, null, 2, null);
         }
      }
   }

   private final void showMessageList(List list) {
      // A new adapter is built for every parsed list, so the local load and each refresh replace
      // the list shown before.
      TicketMessageAdapter created = new TicketMessageAdapter((List)list, this);
      TicketDetailView view = this.getView();
      if (view != null) {
         view.showMessages(created);
      }

      this.adapter = created;
   }

   private final void loadTicket() {
      // Reads the stored ticket off the main thread and delivers it on the main thread. A missing
      // context is wrapped as a null value, errors are only reported, and a null ticket leaves the
      // screen unchanged.
      Single.fromCallable(new Callable() {
         @Override
         public final Result<SupportTicket.TicketWithMessages> call() {
            Context ctx = getHostContext(TicketDetailPresenterImpl.this);
            return AppUtilsKt.wrap(ctx == null ? null: BookDatabase.Companion.getTicket(ctx, getTicketId(TicketDetailPresenterImpl.this)));
         }
      }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BiConsumer() {
                 public final void onResult(Result<SupportTicket.TicketWithMessages> result, Throwable error) {
                    if (error != null) {
                       AppUtilsKt.reportThrowable(error, false, true);
                    } else {
                       SupportTicket.TicketWithMessages t = result.getValue();
                       if (t != null) {
                          setTicketInfo(TicketDetailPresenterImpl.this, t);
                          renderTicket(TicketDetailPresenterImpl.this, t);
                          applyMessages(TicketDetailPresenterImpl.this, t.getMessagesJson());
                       }
                    }
                 }

                 @Override
                 public void accept(Object result, Object error) {
                    this.onResult((Result)result, (Throwable)error);
                 }
              });
   }

   private final void refreshTicket() {
      Context ctx = this.getContext();
      // A true result from showNoNetworkError stops the refresh; with no context the request is
      // still made.
      if (ctx == null || !this.showNoNetworkError(ctx)) {
         // The refreshing state stays on until the response callback clears it.
         this.setRefreshing(true);
         // This uses the id from the navigation arguments, as sends do.
         this.setRequestId(RequestManager.requestTicketDetail$default(RequestManager.Companion.getInstance(), this.userName, String.valueOf(this.ticketId), 0, (Function1)(new Function1() {
            public final void onRefreshResult(SupportTicket.TicketWithMessages it) {
               setLoading(TicketDetailPresenterImpl.this, false);
               if (it != null) {
                  // Error text is shown and the current ticket is kept. Blank error text replaces
                  // ticketInfo, the messages and the header, and the ticket is saved locally.
                  if (!StringsKt.isBlank(it.getErrorMessage())) {
                     TicketDetailView view = getViewOrNull(TicketDetailPresenterImpl.this);
                     if (view != null) {
                        DialogHelper.DialogHelperDefaults.showInfo$default(view, 0, it.getErrorMessage(), 1, null);
                     }
                  } else {
                     // ticketInfo is replaced with the server's ticket first.
                     setTicketInfo(TicketDetailPresenterImpl.this, it);
                     applyMessages(TicketDetailPresenterImpl.this, it.getMessagesJson());
                     renderTicket(TicketDetailPresenterImpl.this, it);
                     persistTicket(TicketDetailPresenterImpl.this, it);
                  }
                  // Runs for any non-null response, with or without error text, and removes the
                  // stored int keyed by this ticket id.
                  AppPreferences.instance.removeNonBackupInt(getTicketId(TicketDetailPresenterImpl.this));
               } else {
                  // A null response only shows a fixed notice; the current ticket stays as it is.
                  TicketDetailView view = getViewOrNull(TicketDetailPresenterImpl.this);
                  if (view != null) {
                     DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131887041, null, 2, null);
                  }
               }

            }

            @Override
            public Object invoke(Object result) {
               this.onRefreshResult((SupportTicket.TicketWithMessages)result);
               return Unit.INSTANCE;
            }
         }), 4, (Object)null));
      }

   }

   /**
    * Uses the logged-in account's name, otherwise the placeholder string.
    */
   private final String getUserName(Context context) {
      AppSecurePreferences prefs = AppSecurePreferences.INSTANCE;
      String name;
      if (prefs.isLoggedIn()) {
         name = prefs.getUserInfo().getName();
      } else {
         name = context.getString(R.string.support_ticket_user_name_place_holder);
      }

      return name;
   }

   /**
    * Does nothing until an adapter exists. Otherwise it adds or updates the item and scrolls to
    * the last position, itemCount - 1.
    */
   private final void addMessageToAdapter(SupportMessage item) {
      TicketMessageAdapter current = this.adapter;
      if (current != null) {
         current.addOrUpdateMessage(item);
         TicketDetailView view = this.getView();
         if (view != null) {
            view.scrollToPosition(current.getItemCount() - 1);
         }
      }

   }

   private final boolean isTooShort(String message) {
      boolean tooShort = false;
      // Counts raw chars without trimming; for example, a 9-char message is rejected with a notice
      // and a 10-char one passes.
      if (message.length() < 10) {
         TicketDetailView view = this.getView();
         if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131887053, null, 2, null);
         }

         tooShort = true;
      }

      return tooShort;
   }

   private final void refresh() {
      refreshTicket();
   }

   private final void sendMessageItem(SupportMessage item) {
      SupportMessage m = item;
      // Marked pending and shown before the request is made; SendMessageCallback later sets the
      // final status on this same object.
      m.setStatus(new TicketStatusModel.PendingStatus());
      this.addMessageToAdapter(m);
      int ticketNumber = this.ticketId;
      // Submitted under the navigation ticket id, with the reply handled by SendMessageCallback.
      RequestManager.submitTicketMessage$default(RequestManager.Companion.getInstance(), this.userName, String.valueOf(ticketNumber), item, 0, new SendMessageCallback(m, this), 8, (Object)null);
   }

   private final void saveTicketLocally(SupportTicket ticket) {
      Context ctx = this.getContext();
      if (ctx != null) {
         BookDatabase.Companion.saveTicket(ctx, ticket);
      }
   }

   private final void showTicketOnView(SupportTicket ticket) {
      // Null tickets, such as an absent pending ticket, are ignored.
      if (ticket != null) {
         TicketDetailView view = this.getView();
         if (view != null) {
            view.showTicket(ticket);
         }
      }
   }

   /**
    * supportActivity is null when the host is not a SupportActivity, and every use of it checks
    * for that.
    */
   public TicketDetailPresenterImpl(WeakReference<TicketDetailView> viewWeakReference, SupportFragmentTicketDetailArgs navArgs, SupportActivityPresenter supportActivity) {
      super();
      this.viewRef = viewWeakReference;
      this.supportActivity = supportActivity;
      this.ticketId = navArgs.getTicketId();
      this.ticketInfo = new SupportTicket.TicketWithMessages();
      this.userName = "";
   }

   /**
    * Each static helper from here on forwards to the instance, so the anonymous callbacks and
    * SendMessageCallback can reach private state and methods.
    */
   public static final void applyMessages(TicketDetailPresenterImpl presenter, String messagesJson) {
      presenter.parseMessages(messagesJson);
   }

   public static final SupportActivityPresenter getSupportActivity(TicketDetailPresenterImpl presenter) {
      return presenter.supportActivity;
   }

   public static final Context getHostContext(TicketDetailPresenterImpl presenter) {
      return presenter.getContext();
   }

   public static final int getTicketId(TicketDetailPresenterImpl presenter) {
      return presenter.ticketId;
   }

   public static final TicketDetailView getViewOrNull(TicketDetailPresenterImpl presenter) {
      return presenter.getView();
   }

   public static final void addMessage(TicketDetailPresenterImpl presenter, SupportMessage item) {
      presenter.addMessageToAdapter(item);
   }

   public static final void setTicketInfo(TicketDetailPresenterImpl presenter, SupportTicket ticketInfo) {
      presenter.ticketInfo = ticketInfo;
   }

   public static final void setLoading(TicketDetailPresenterImpl presenter, boolean loading) {
      presenter.setRefreshing(loading);
   }

   public static final void persistTicket(TicketDetailPresenterImpl presenter, SupportTicket ticket) {
      presenter.saveTicketLocally(ticket);
   }

   public static final void renderTicket(TicketDetailPresenterImpl presenter, SupportTicket ticket) {
      presenter.showTicketOnView(ticket);
   }

   @Override
   public void onAttach(FragmentActivity activity) {
      super.onAttach(activity);
      // userName must be set before refreshTicket, which sends it. The pending ticket is shown
      // first, then the local load and the server refresh start, and either may finish first.
      userName = InstallationIdProvider.getInstallationId(activity);
      SupportActivityPresenter support = supportActivity;
      showTicketOnView(support == null ? null : support.getPendingTicket());
      loadTicket();
      refreshTicket();
   }

   /**
    * The host-level presenter shared with SendMessageCallback; it holds the last submit time used
    * by the rate limit and the pending ticket, and may be null.
    */
   private final SupportActivityPresenter supportActivity;


}
