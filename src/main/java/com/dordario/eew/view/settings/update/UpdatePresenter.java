/*
 * Runs the install of one book. checkEntitlement gates it on network, login and an owned purchase
 * slot, installItem builds a download task from the account data, and the downloader calls back
 * through the AnimatorEventListener methods. When a move starts, startDownload imports the fetched
 * file on an io thread. Back on the main thread, handleSuccess or handleError reports to the view
 * and deletes the file. It also builds the item list for the adapter and shows the confirm and
 * help dialogs, and every message and progress change goes through the view field.
 */
package com.dordario.eew.view.settings.update;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;

import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.AccountData;
import unnamed.AnimatorEventListener;
import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.DialogExtensions;
import unnamed.DownloadLibrary;
import unnamed.DownloadParams;
import unnamed.DownloadResult;
import unnamed.DownloadResult2;
import unnamed.DownloaderFactory;
import unnamed.ErrorResponse;
import unnamed.ListState;
import unnamed.Result;
import unnamed.SkuCatalog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UpdatePresenter implements AnimatorEventListener {
  /**
   * Held weakly, while view holds the same activity strongly; startDownload stops quietly if the
   * context is gone.
   */
  private final WeakReference<Context> contextRef;
  private UpdateView view;
  /**
   * Created in the constructor with this presenter as its listener, so onMoveStarting and
   * onChangeStarting receive its events.
   */
  private DownloadLibrary<DownloadResult2> downloader;

  /**
   * Static bridges used by the anonymous BiConsumer in startDownload.
   */
  public static final void access$handleError(UpdatePresenter presenter, String filePath) {
    presenter.handleError(filePath);
  }

  public static final void access$handleSuccess(UpdatePresenter presenter, int itemId, String filePath) {
    presenter.handleSuccess(itemId, filePath);
  }

  private void handleError(String filePath) {
    Object response;
    File file = AppUtilsKt.toFile(filePath);
    // The file at the download path is read as the error body. A missing file and a parse failure
    // both leave response null, which gives the generic message.
    if (file.exists()) {
      try {
        String json = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
        response = AppUtilsKt.getGson().fromJson(json, ErrorResponse.class);
      } catch (Exception ex) {
        AppUtilsKt.reportThrowable(ex, false, true);
        response = null;
      }
    } else {
      response = null;
    }

    if (response != null) {
      ErrorResponse errResp = (ErrorResponse) response;
      // Worked cases: status 0 gives the generic message; status 3 with a null or blank error also
      // gives it; status 3 with error text shows that text.
      if (errResp.getStatus() != 0) {
        String error = errResp.getError();
        boolean isErrBlank = error == null || kotlin.text.StringsKt.isBlank(error);
        if (isErrBlank) {
          this.view.showErrorResource(2131886324);
        } else {
          this.view.showErrorMessage(errResp.getError());
        }
      } else {
        this.view.showErrorResource(2131886324);
      }
    } else {
      this.view.showErrorResource(2131886324);
    }

    // The file is deleted in every branch, then the progress is hidden with the default label from
    // showProgress$default.
    file.delete();
    UpdateView.showProgress$default(this.view, false, 0, 2, null);
  }

  private void handleSuccess(int itemId, String filePath) {
    // The counter is reset for the item id given to startDownload before the file is deleted and
    // the list refreshed through onRefresh.
    AppPreferences.instance.resetBookCounter(itemId);
    File file = AppUtilsKt.toFile(filePath);
    file.delete();
    this.view.onRefresh();
    UpdateView.showProgress$default(this.view, false, 0, 2, null);
  }

  private void startDownload(final Integer itemId) {
    // A null item id, or a context that has been collected, ends this step with no message.
    if (itemId == null) {
      return;
    }
    itemId.intValue();
    Context context = this.contextRef.get();
    if (context == null) {
      return;
    }
    // Adding one turns the task's item id into the book number for getBookFilePath, so 2 gives 3.
    // installItem likewise builds its path from bookId, which is its index plus one.
    final String path = StoragePaths.INSTANCE.getBookFilePath(context, itemId.intValue() + 1);
    // fromCallable runs DatabaseCheckCallable on an io thread, and the result is delivered on the
    // main thread so the view can be touched.
    Intrinsics.checkNotNullExpressionValue(
            Single.fromCallable(new DatabaseCheckCallable<>(context, itemId, path))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BiConsumer() {
                      public final void onResult(Result<Boolean> result, Throwable error) {
                        // An exception, a false value and a null value all go to handleError; only
                        // an exact TRUE reaches handleSuccess.
                        if (error != null) {
                          UpdatePresenter.access$handleError(UpdatePresenter.this, path);
                        } else if (Intrinsics.areEqual((Boolean) result.getValue(), Boolean.TRUE)) {
                          UpdatePresenter.access$handleSuccess(UpdatePresenter.this, itemId, path);
                        } else {
                          UpdatePresenter.access$handleError(UpdatePresenter.this, path);
                        }
                      }

                      @Override
                      public void accept(Object resultObj, Object error) {
                        onResult((Result<Boolean>) resultObj, (Throwable) error);
                      }
                    }),
            "crossinline block: () -> T,\n        crossinline callback: (T?) -> Unit,\n        crossinline onError: (Throwable) -> Unit,\n): Disposable {\n   return Single.fromCallable {\n      return@fromCallable block().toNullableObject()\n   }.subscribeOn(Schedulers.io())\n      .observeOn(AndroidSchedulers.mainThread())\n      .subscribe { result, error ->\n         if (error != null) {\n            onError(error)\n         } else {\n            callback(result.value)\n         }\n      }"
    );
  }

  /**
   * Returns true only when the network is up, the index is non-null, the user is logged in and the
   * purchase list has a non-zero entry at the index. Every false path except the null index shows
   * one message, either here or in loadPurchaseIds.
   */
  private boolean checkEntitlement(Context context, Integer bookIndex) {
    boolean networkAvailable = ContextUtilsKt.isNetworkAvailable(context);

    if (!networkAvailable) {
      this.view.showErrorResource(2131886780);
      return false;
    }

    if (bookIndex == null) {
      return false;
    }

    if (AppSecurePreferences.INSTANCE.isLoggedIn()) {
      // A load failure gives null, after its message; an empty purchase list owns no slot.
      List<Integer> ownedSkuStatus = this.loadPurchaseIds(context);
      if (ownedSkuStatus == null) {
        return false;
      }
      // The index is zero-based, so bookId 3 checks entry 2.
      if (ownedSkuStatus.get(bookIndex.intValue()).intValue() != 0) {
        return true;
      }
      this.view.showErrorResource(2131886253);
      return false;
    }

    this.view.showErrorResource(2131887141);
    return false;
  }

  @Override
  public void onMoveStarting(DownloadResult2 task) {
    // Replaces the label set by installItem. A null task passes a null id, which startDownload
    // ignores.
    this.view.showProgress(true, 2131886631);
    startDownload(task != null ? task.getItemId() : null);
  }

  public UpdateItemAdapter createAdapter(UpdateDatabaseActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    List<UpdateItem> itemList = loadItems(activity);
    return new UpdateItemAdapter(itemList, activity);
  }

  public void installItem(FragmentActivity context, int bookId) {
    // Book ids count from one while entitlement slots and task indexes count from zero, so book 1
    // maps to index 0.
    int index = bookId - 1;
    Intrinsics.checkNotNullParameter(context, "activity");
    if (checkEntitlement(context, Integer.valueOf(index))) {
      String filePath = StoragePaths.INSTANCE.getBookFilePath(context, bookId);
      DownloadParams serial = new DownloadParams();
      // Each getCredentials call reads the stored user info again.
      serial.setUserId(getCredentials().getUid());
      serial.setToken(getCredentials().getToken());
      // The email is preferred. The name is used only when the email is null.
      String id = getCredentials().getEmail();
      if (id == null) {
        id = getCredentials().getName();
      }
      serial.setAccount(id);
      serial.setBookId(bookId);
      // The url list comes from the built params. The task keeps the index, the urls, the target
      // path as its text and a count of 0.
      List<String> urlList = StoragePaths.INSTANCE.getDownloadUrls(serial.build());
      ListState updateTask = new ListState();
      updateTask.setIndex(index);
      updateTask.setItems(urlList);
      updateTask.setText(filePath);
      updateTask.setCount(0);
      DownloadResult2 updateTask2 = this.downloader.createTask(updateTask);
      // This progress stays up until a downloader callback, handleSuccess or handleError hides it.
      this.view.showProgress(true, 2131887140);
      // A failure in remove is reported, but attachListener still runs.
      try {
        this.downloader.remove(updateTask2);
      } catch (Exception ex) {
        AppUtilsKt.reportThrowable(ex, true, true);
      }
      this.downloader.attachListener(updateTask2);
    }
  }

  @Override
  public void onChangeStarting(DownloadResult2 task, DownloadResult e2) {
    Intrinsics.checkNotNullParameter(e2, "e");
    // A change event counts as a failure: the error is shown and the progress hidden, with no file
    // handling.
    this.view.showErrorResource(2131886330);
    UpdateView.showProgress$default(view, false, 0, 2, null);
  }

  public void showConfirmDialog(FragmentActivity activity, Function0<Unit> callback) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(callback, "callback");
    // Both dialog methods join two strings with a newline under a title; here the callback runs
    // only from the positive button, through ConfirmDialogBuilder.
    String message = activity.getString(2131887137) + "\n" +
            activity.getString(2131887138);
    DialogExtensions.showTitleMessageDialog(activity, 2131886984, message, new ConfirmDialogBuilder(callback));
  }

  public void showHelpDialog(FragmentActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    String helpIntro = activity.getString(2131886985);
    String helpBody = activity.getString(2131886986);
    String message = helpIntro + "\n" + helpBody;
    DialogExtensions.showTitleMessageDialog(
            activity,
            2131886623,
            message,
            HelpDialogBuilder.INSTANCE
    );
  }

  public UpdatePresenter(UpdateDatabaseActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.contextRef = new WeakReference<>(activity);
    // The activity is stored as both context and view, so every view call reaches the activity
    // that created this presenter.
    this.view = activity;
    this.downloader = DownloaderFactory.INSTANCE.createDownloader(this);
  }

  private List<UpdateItem> loadItems(FragmentActivity activity) {
    // Retrieve item names
    String[] titles = activity.getResources().getStringArray(2130903040);
    // Retrieve icons
    TypedArray icons = activity.getResources().obtainTypedArray(2130903042);
    Intrinsics.checkNotNullExpressionValue(icons, "activity.resources.obtainTypedArray(R.array.books_square_image)");
    // Prepare for items
    List<UpdateItem> rawItems = new ArrayList<>(titles.length);
    for (int idx = 0; idx < titles.length; idx++) {
      String title = titles[idx];
      int position = idx;
      UpdateItem entry = new UpdateItem();
      entry.setId(position);
      entry.setTitle(title);
      // A missing icon entry yields -1, which the adapter treats as no icon.
      entry.setIconRes(icons.getResourceId(position, -1));
      // Position 0 is never marked and is dropped below, so four titles give items with ids 1, 2
      // and 3.
      if (position > 0) {
        entry.setInstalled(AppPreferences.instance.hasRemainingWordsAt(position));
      }
      rawItems.add(entry);
    }
    // Keep every entry except the first one
    List<UpdateItem> filtered = new ArrayList<>();
    for (UpdateItem candidate : rawItems) {
      if (candidate.getId() != 0) {
        filtered.add(candidate);
      }
    }
    // Recycle image array
    icons.recycle();
    return filtered;
  }

  private List<Integer> loadPurchaseIds(Context context) {
    try {
      List<PurchaseItemModel> purchases = ContextUtilsKt.getBillingItems(context);
      // A failure in either call is reported and shown, and null goes back to checkEntitlement.
      return SkuCatalog.INSTANCE.markOwnedSlots(purchases);
    } catch (Exception ex) {
      AppUtilsKt.reportThrowable(ex, true, true);
      this.view.showErrorResource(2131886291);
    }
    return null;
  }

  private AccountData getCredentials() {
    return AppSecurePreferences.INSTANCE.getUserInfo();
  }

  /**
   * These three listener events need no action in this presenter.
   */
  @Override
  public void onAddStarting(DownloadResult2 task) {
  }

  @Override
  public void onRemoveStarting(DownloadResult2 task) {
  }

  @Override
  public void onMoving(DownloadResult2 task, long current, long total) {
  }
}
