/*
 * Drives the downloads screen in two directions. Item updates arrive from the bound
 * DownloadsService through a LiveData observed against the activity, and go to the sounds listener
 * or the other listener depending on item type. User actions reach the service either as direct
 * calls on the weakly held service or as broadcasts whose extras carry a command code, an item
 * index and sometimes a button flag. Dialog button listeners in this package reach the private
 * senders through the static bridge methods. bindService must run first, because it sets the weak
 * activity reference that many actions read.
 */
package com.dordario.eew.view.downloads;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.downloads.objects.DownloadItem;
import com.dordario.eew.view.downloads.objects.DownloadsType;
import com.dordario.eew.view.downloads.objects.UnZipErrorType;
import com.dordario.eew.view.downloads.service.DownloadsBinder;
import com.dordario.eew.view.downloads.service.DownloadsService;
import com.dordario.eew.view.main.ErrorLoggingObserver;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

import kotlin.TuplesKt;
import kotlin.Unit;

import unnamed.DialogExtensions;
import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import unnamed.DownloadsListener;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Presenter for the downloads screen. It binds to DownloadsService to receive item updates, and it
 * sends commands to the service as broadcasts with the action
 * "com.dordario.eew.view.downloads.service.action".
 */
public final class DownloadsPresenterImpl extends BasePresenter<DownloadsView> implements DownloadsPresenter {

   /**
    * Only bindService sets this field; until then it is null, and any method calling
    * weakContext.get() throws NullPointerException. It is held weakly so the presenter does not
    * keep the activity alive, and when the reference is cleared, actions show an error dialog
    * instead.
    */
   private WeakReference<FragmentActivity> weakContext;
   private final WeakReference<DownloadsView> viewWeakReference;
   /**
    * Starts as an empty reference, so getDownloadsService returns null rather than throwing before
    * the service connects. Every service call checks for null and then does nothing.
    */
   private WeakReference<DownloadsService> serviceRef = new WeakReference<>(null);
   /**
    * A single observer instance, so the LiveData registration made in onServiceConnected is tied
    * to one object.
    */
   private final Observer<DownloadItem> itemObserver = item -> onItemChanged(DownloadsPresenterImpl.this, item);
   private DownloadsListener soundsListener;
   private DownloadsListener otherListener;

   /**
    * Binds through the application context with BIND_AUTO_CREATE, which creates the service if
    * needed. In this class the binding is released only in stopService, through
    * DownloadsView.unbindServiceConnection.
    */
   @Override public void bindService(FragmentActivity context) {
      weakContext = new WeakReference<>(context);
      Context appContext = context.getApplicationContext();
      Intent downloadsServiceIntent = new Intent(appContext, DownloadsService.class);
      appContext.bindService(downloadsServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
   }

   private final ServiceConnection serviceConnection = new ServiceConnection() {
      @Override public void onServiceConnected(ComponentName name, IBinder binder) {
         // A binder of any other type gives a null service, which leaves serviceRef empty.
         DownloadsService service = binder instanceof DownloadsBinder ? ((DownloadsBinder) binder).getService() : null;
         serviceRef = new WeakReference<>(service);
         FragmentActivity context = weakContext.get();
         if (context != null) {
            if (service != null) {
               LiveData<DownloadItem> liveData = service.getItemUpdates();
               // The activity is the lifecycle owner, so LiveData stops delivering updates once
               // that activity is destroyed.
               if (liveData != null) liveData.observe(context, itemObserver);
            }
         } else {
            // The activity is gone, so only an error is shown, but refreshAll below still runs.
            DialogHelper helper = BasePresenter.getDialogHelper(DownloadsPresenterImpl.this);
            if (helper != null) DialogHelper.DialogHelperDefaults.showError$default(helper, 2131886291, null, 2, null);
         }
         // Called after the observer is attached, whether or not the activity still exists.
         if (service != null) service.refreshAll();
      }
      
      @Override public void onServiceDisconnected(ComponentName name) {
         // Clearing the reference turns every later service call in this class into a no-op until
         // the next connection.
         serviceRef.clear();
      }
   };
   
   public DownloadsPresenterImpl(WeakReference<DownloadsView> viewWeakReference) {
      this.viewWeakReference = viewWeakReference;
   }
   
   @Override public void setSoundsListener(DownloadsListener listener) {
      soundsListener = listener;
   }
   
   @Override public void setOtherListener(DownloadsListener listener) {
      otherListener = listener;
   }
   
   @Override public WeakReference<DownloadsView> getViewRef() {
      return viewWeakReference;
   }
   
   /**
    * Routes by type: SOUNDS goes to the sounds listener and every other type to the other
    * listener. If no listener is set for that side, the update is dropped.
    */
   private static void onItemChanged(DownloadsPresenterImpl presenter, DownloadItem item) {
      
      final DownloadsListener listener;
      if (item.getType() == DownloadsType.SOUNDS) listener = presenter.getSoundsListener();
      else listener = presenter.getOtherListener();
      if (listener != null) listener.onItemUpdated(item);
      
   }
   
   /**
    * Removes the item by a direct service call rather than a broadcast; nothing happens while the
    * service is unbound.
    */
   @Override public void cancelDownload(int itemIndex) {
      DownloadsService service = getDownloadsService();
      if (service != null) service.onItemRemoved(itemIndex);
   }
   
   @Override public void requestItemAction(int itemIndex) {
      FragmentActivity activity = weakContext.get();
      if (activity != null) {
         // Checks that the configured storage directory is writable before asking for a download;
         // if it is not, no command is sent. The command 2001 bundle carries only the code and the
         // item index, with no button flag.
         File storageDir = AppUtilsKt.toFile(AppPreferencesNonBackup.INSTANCE.getAppStorageLocation2());
         if (storageDir.canWrite()) {
            sendCommandBroadcast(activity, BundleKt.bundleOf(TuplesKt.to("com.dordario.eew.DownloadService.action_command", 2001), TuplesKt.to("com.dordario.eew.DownloadService.download_item_id", itemIndex)));
         } else {
            requestStoragePermission(activity);
         }
      } else {
         DialogHelper helper = BasePresenter.getDialogHelper(this);
         if (helper != null) DialogHelper.DialogHelperDefaults.showError$default(helper, 2131886291, null, 2, null);
      }
   }
   
   @Override public boolean confirmDeleteItem(int itemIndex) {
      // An index of -1 is rejected with false. Any other index returns true, even when the
      // activity is gone and no dialog appears.
      if (itemIndex == -1) return false;
      FragmentActivity activity = weakContext.get();
      if (activity != null) showDeleteDialog(activity, itemIndex);
      return true;
   }
   
   @Override public void clearDownloadsByType(DownloadsType type) {
      DownloadsService service = getDownloadsService();
      // A direct service call, unlike sendClearTypeCommand, which reaches the service by broadcast
      // with command 2004.
      if (service != null) service.postItemsOfType(type);
   }
   
   @Override public void sendClearTypeCommand(DownloadsType type) {
      FragmentActivity activity = weakContext.get();
      if (activity != null) {
         // The DownloadsType value itself goes into the bundle under the download_type key.
         sendCommandBroadcast(activity, BundleKt.bundleOf(TuplesKt.to("com.dordario.eew.DownloadService.action_command", 2004), TuplesKt.to("com.dordario.eew.DownloadService.download_type", type)));
      } else {
         DialogHelper helper = BasePresenter.getDialogHelper(this);
         if (helper != null) DialogHelper.DialogHelperDefaults.showError$default(helper, 2131886291, null, 2, null);
      }
   }
   
   @Override public void stopService() {
      DownloadsService service = getDownloadsService();
      // Acts only when the service is bound and reports isBusy; otherwise the connection stays
      // bound and nothing is stopped.
      if (service != null && service.isBusy()) {
         DownloadsView view = getView();
         if (view != null) view.unbindServiceConnection(serviceConnection);
         // The service is read again after unbinding; if the weak reference has been cleared by
         // then, stopDownloadService is skipped.
         DownloadsService downloadsService = getDownloadsService();
         if (downloadsService != null) downloadsService.stopDownloadService();
      }
   }
   
   // 1001: unzip failed, 1002: delete requested, 1003: download failed
   private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
         // A null intent gives a null action type, and a missing extra gives -1; both fail every
         // check below, so the broadcast is ignored.
         Integer actionType = intent != null ? Integer.valueOf(intent.getIntExtra("com.dordario.eew.DownloadService.update_view_action", -1)) : null;
         if (actionType == null || actionType != 1001) {
            if (actionType == null || actionType != 1002) {
               if (actionType == null || actionType != 1003) { return; }
               showDownloadFailureDialog(intent);
            } else {
               showDeleteConfirmation(intent);
            }
         } else {
            showUnzipFailureDialog(intent);
         }
      }
   };
   
   /**
    * The receiver is a single field instance, so registering and unregistering use the same
    * object.
    */
   @Override public BroadcastReceiver getDownloadReceiver() { return downloadReceiver; }
   @Override public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only request code 103 is handled and returns true; any other code returns false.
      if (requestCode == 103) {
         // An empty result array counts as a denial.
         if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            DownloadsView view = getView();
            if (view != null) DialogHelper.DialogHelperDefaults.showSuccess$default(view, 2131886818, null, 2, null);
            FragmentActivity context = weakContext.get();
            // On grant, CacheWarmUpTask prepares the storage directories and sound files in the
            // background. If the activity reference is cleared, null is passed on.
            refreshDownloadsAsync(context);
         } else {
            DownloadsView view = getView();
            if (view != null) DialogHelper.DialogHelperDefaults.showError$default(view, 2131886814, null, 2, null);
         }
         return true;
      } else return false;
   }
   
   private void refreshDownloadsAsync(final Context context) {
      // The task runs on the io scheduler and completion is observed on the main thread; the
      // result and any error go to a new ErrorLoggingObserver.
      io.reactivex.rxjava3.core.Completable.fromCallable(new CacheWarmUpTask(context))
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorLoggingObserver());
   }
   
   private DownloadsService getDownloadsService() { return serviceRef.get(); }
   
   public DownloadsListener getOtherListener() {
      return otherListener;
   }
   
   public DownloadsListener getSoundsListener() {
      return soundsListener;
   }
   
   private void showDeleteConfirmation(Intent intent) {
      // A missing item id defaults to -1, and no dialog is shown for it; if the activity is gone,
      // the generic error appears instead.
      int index = intent != null ? intent.getIntExtra("com.dordario.eew.DownloadService.download_item_id", -1) : -1;
      FragmentActivity activity = weakContext.get();
      if (activity != null) {
         if (index == -1) return;
         showDeleteDialog(activity, index);
      } else {
         DialogHelper helper = BasePresenter.getDialogHelper(this);
         if (helper != null) DialogHelper.DialogHelperDefaults.showError$default(helper, 2131886291, null, 2, null);
      }
   }
   
   private void showUnzipFailureDialog(Intent intent) {
      // The intent is passed on as well, because the dialog reads the failure reason and message
      // from its extras.
      int index = intent != null ? intent.getIntExtra("com.dordario.eew.DownloadService.download_item_id", -1) : -1;
      FragmentActivity activity = weakContext.get();
      if (activity != null) showUnzipErrorDialog(activity, intent, index);
      else {
         DialogHelper dialogHelper = BasePresenter.getDialogHelper(this);
         if (dialogHelper != null) DialogHelper.DialogHelperDefaults.showError$default(dialogHelper, 2131886291, null, 2, null);
      }
   }
   
   private void showDeleteDialog(final FragmentActivity activity, final int itemIndex) {
      String message = buildDeleteMessage(activity, itemIndex);
      final class DeleteDialogContent extends Lambda implements Function1 {
         DeleteDialogContent() {
            super(1);
         }

         @Override public Object invoke(Object dialog) {
            MaterialDialog alert = (MaterialDialog) dialog;
            // Only the positive button gets a handler; the negative button has a label and no
            // click action.
            alert.positiveButton(2131886854, null, new DeleteConfirmListener(DownloadsPresenterImpl.this, activity, itemIndex));
            alert.negativeButton(2131886840, null, null);
            return Unit.INSTANCE;
         }
      }
      DialogExtensions.showTitleMessageDialog(activity, 2131886356, message, new DeleteDialogContent());
   }
   
   private void showDownloadFailureDialog(Intent intent) {
      // Uses the same -1 guard as the delete path. The retry dialog then offers command 2005 with
      // flag 1 or 0 for this item.
      int index = intent != null ? intent.getIntExtra("com.dordario.eew.DownloadService.download_item_id", -1) : -1;
      FragmentActivity activity = weakContext.get();
      if (activity != null) {
         if (index == -1) return;
         showRetryDialog(activity, index);
      } else {
         DialogHelper dialogHelper = BasePresenter.getDialogHelper(this);
         if (dialogHelper != null) DialogHelper.DialogHelperDefaults.showError$default(dialogHelper, 2131886291, null, 2, null);
      }
   }
   
   private void requestStoragePermission(FragmentActivity activity) {
      // Nothing happens when hasStoragePermission already reports the permission; otherwise
      // showLogoutConfirmDialog is called with a null second argument.
      if (!ContextUtilsKt.hasStoragePermission(activity)) {
         ContextUtilsKt.showLogoutConfirmDialog(activity, null);
      }
   }
   
   private void showRetryDialog(final FragmentActivity activity, final int itemIndex) {
      final class RetryDialogContent extends Lambda implements Function1 {
         RetryDialogContent() {
            super(1);
         }

         @Override public Object invoke(Object dialog) {
            MaterialDialog alert = (MaterialDialog) dialog;
            alert.positiveButton(2131886360, null, new ReinstallConfirmListener(DownloadsPresenterImpl.this, activity, itemIndex));
            alert.negativeButton(2131886359, null, new ReinstallCancelListener(DownloadsPresenterImpl.this, activity, itemIndex));
            return Unit.INSTANCE;
         }
      }
      DialogExtensions.showResourceDialog(activity, 2131886361, 2131886358, new RetryDialogContent());
   }
   
   private void showUnzipErrorDialog(final FragmentActivity activity, Intent intent, final int itemIndex) {
      Serializable reasonSerializable = intent != null ? intent.getSerializableExtra("com.dordario.eew.DownloadService.unzip_fail_reason") : null;
      // A missing reason extra, or one of another type, falls back to IO_EXCEPTION, so the labels
      // and message always have a type to go by.
      UnZipErrorType errorAction = reasonSerializable instanceof UnZipErrorType ? (UnZipErrorType) reasonSerializable : null;
      if (errorAction == null) errorAction = UnZipErrorType.IO_EXCEPTION;
      
      final int positiveTextRes;
      final int negativeTextRes;
      // Labels are resolved here and passed to UnzipErrorDialog as resource ids; it applies them
      // when MaterialDialog calls it.
      positiveTextRes = getUnzipPositiveTextRes(errorAction);
      negativeTextRes = getUnzipNegativeTextRes(errorAction);
      
      String message = buildUnzipErrorMessage(activity, intent, errorAction);
      DialogExtensions.showTitleMessageDialog(activity, 2131886366, message, new UnzipErrorDialog(positiveTextRes, negativeTextRes, this, activity, itemIndex, errorAction));
      
   }
   
   private String buildDeleteMessage(Context context, int itemIndex) {
      String format = context.getString(2131886355);
      DownloadItem.Companion companion = DownloadItem.Companion;
      // toItemIndex turns the combined item index into a position in the title string array, and
      // typeOf gives the item's type. That position must lie inside the array, or the lookup
      // throws ArrayIndexOutOfBoundsException.
      int titleIndex = companion.toItemIndex(itemIndex);
      DownloadsType type = companion.typeOf(itemIndex);
      String title = context.getResources().getStringArray(2130903043)[titleIndex];
      // PICTURES selects one type label and every other type selects the other; the format
      // receives the type label first and the title second.
      String typeText = context.getString(type == DownloadsType.PICTURES ? 2131886405 : 2131886407);
      return String.format(format, typeText, title);
   }
   
   private String buildUnzipErrorMessage(Context context, Intent intent, UnZipErrorType type) {
      // ZIP_EXCEPTION gets a fixed message. Every other type gets a fixed prefix, a newline and
      // the error text from the intent; if that extra is absent, string concatenation appends the
      // word null.
      if (type == UnZipErrorType.ZIP_EXCEPTION) {
         return context.getString(2131886363);
      }
      String errorMessage = intent == null ? null : intent.getStringExtra("com.dordario.eew.DownloadService.unzip_error_message");
      return context.getString(2131886362) + "\n" + errorMessage;
   }
   
   private int getUnzipNegativeTextRes(UnZipErrorType type) {
      // Only ZIP_EXCEPTION changes the negative label, matching UnzipSecondaryListener, which
      // opens a web page for that type instead of sending a command.
      return type == UnZipErrorType.ZIP_EXCEPTION ? 2131886790 : 2131886365;
   }
   
   private int getUnzipPositiveTextRes(UnZipErrorType type) {
      // Returns the same label for every type.
      return 2131886364;
   }
   
   /**
    * These static bridges let the listener classes in this package reach the private send methods
    * through an explicit presenter. flagSubAction becomes the dialog_btn extra.
    */
   public static void sendCommandFromDialog(DownloadsPresenterImpl presenter, Context context, int action, int itemIndex, int flagSubAction) {
      presenter.sendCommand(context, action, itemIndex, flagSubAction);
   }
   
   public static void sendActionFromDialog(DownloadsPresenterImpl presenter, Context context, int itemIndex, int flagYes) {
      presenter.sendActionCommand(context, itemIndex, flagYes);
   }
   
   /**
    * Fixes the command code at 2002; flagYes is 1 from UnzipRetryListener and 0 from
    * UnzipSecondaryListener.
    */
   private void sendActionCommand(Context context, int itemIndex, int flagYes) {
      sendCommand(context, 2002, itemIndex, flagYes);
   }
   
   private void sendCommand(Context context, int action, int itemIndex, int flagSubAction) {
      // Every command sent from a dialog carries three extras: the command code, the button flag
      // and the item index. For example, confirming delete of item 5 sends code 2003, dialog_btn 1
      // and download_item_id 5.
      Bundle extras = BundleKt.bundleOf(TuplesKt.to("com.dordario.eew.DownloadService.action_command", action),
                 TuplesKt.to("com.dordario.eew.DownloadService.dialog_btn", flagSubAction),
                 TuplesKt.to("com.dordario.eew.DownloadService.download_item_id", itemIndex));
      sendCommandBroadcast(context, extras);
   }
   
   private void sendCommandBroadcast(Context context, Bundle extras) {
      // The intent names only the action string and no component, and it is sent through the
      // application context rather than the activity passed in.
      Intent intent = new Intent("com.dordario.eew.view.downloads.service.action");
      intent.putExtras(extras);
      Context appContext = context.getApplicationContext();
      appContext.sendBroadcast(intent);
   }
   
   
}
