/*
 * Runs the book download screen. On attach it reads owned purchases into a six-slot status list,
 * builds six items from that list, gives the view an adapter and attaches the download helper. A
 * tap calls startDownload, which marks the book Downloading and hands it to the helper. The helper
 * reports back through DownloadCallback, and onBookDownloaded imports the file off the main thread
 * before marking the book Downloaded or returning it to NotDownloaded. Each state change replaces
 * one list entry and refreshes the whole adapter, while the downloading flag picks the screen
 * style and whether back opens the cancel dialog.
 */
package com.dordario.eew.view.booksDownload;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;

import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.BookDownloadItem;
import unnamed.BooksDownloadHelper;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import unnamed.DownloadCallback;
import unnamed.DownloadQueuePresenter;
import unnamed.ErrorResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MenuItemStyle;
import unnamed.Result;
import unnamed.SkuCatalog;
import io.reactivex.rxjava3.functions.BiConsumer;

public final class BooksDownloadPresenterImpl extends BasePresenter<BooksDownloadView>
      implements BooksDownloadPresenter, DownloadCallback {

   private final WeakReference<BooksDownloadView> viewRef;
   /**
    * Application context, set in onAttach. Methods that read it earlier throw the
    * uninitialized-property exception, and once the reference is cleared they skip their work.
    */
   private WeakReference<Context> weakContext;
   private BooksDownloadAdapter adapter;
   private BooksDownloadHelper downloader;
   private List<BookDownloadItem> itemList;
   /**
    * One entry per book slot, six in all. The value 1 makes createItem build a Downloading item
    * and lets startDownload proceed; any other value gives a Locked item. The list starts as all
    * zeros and is replaced only when billing returns at least one purchase.
    */
   private List<Integer> statusList;
   /**
    * True from onAttach and while a download runs. It blocks new startDownload calls and makes
    * back open the cancel dialog.
    */
   private boolean downloading;

   public BooksDownloadPresenterImpl(@NonNull WeakReference<BooksDownloadView> viewWeakReference) {
      super();
      this.viewRef = viewWeakReference;
      downloader = new DownloadQueuePresenter(this);
      itemList = new ArrayList<>();
      statusList = CollectionsKt.listOf(0, 0, 0, 0, 0, 0);
   }

   /**
    * Called by the helper for a finished book. The import runs on the io scheduler and its result
    * is handled on the main thread. A true result marks the book Downloaded; false or an error
    * passes the file to verifyDownloadedFile. Both paths delete the file and pass the index to
    * callback, and neither runs when the context is gone. Files are numbered from one, so index 2
    * uses book 3's path.
    */
   @Override
   public final void onBookDownloaded(int index, @NonNull Function1<? super Integer, Unit> callback) {
      final int id = index;
      Intrinsics.checkNotNullParameter(callback,"doAfter");
      WeakReference<Context> contextRef = this.weakContext;
      if(contextRef == null) {
         Intrinsics.throwUninitializedPropertyAccessException("weakContext");
         throw null;
      }
      Context context = contextRef.get();
      if(context != null) {
         final String path = StoragePaths.getBookFilePath(context, index + 1);
         Single.fromCallable(new ItemDownloadCheckTask(context, index, path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BiConsumer() {
               public final void onResult(Result<Boolean> result, Throwable error) {
                  if (error != null) {
                     verifyDownloadedFile(id, path, callback);
                  } else if (Intrinsics.areEqual(result.getValue(), Boolean.TRUE)) {
                     onDownloadComplete(id, path, callback);
                  } else {
                     verifyDownloadedFile(id, path, callback);
                  }
               }

               @Override
               public void accept(Object p1, Object p2) {
                  onResult((Result) p1, (Throwable) p2);
               }
            });
      } else {
         BasePresenter.onContextUnavailable(this);
      }
   }

   /**
    * Gives the new adapter to the view, if there is one, and keeps it so notifyAdapter can push
    * later changes.
    */
   private final void createAdapter() {
      BooksDownloadAdapter adap = new BooksDownloadAdapter(itemList, this);
      BooksDownloadView done = getView();
      if(done != null) done.setAdapter(adap);
      adapter = adap;
   }

   private BookDownloadItem createItem(int index) {
      return (statusList.get(index).intValue() == 1) ? createImageItem(index) : createDefaultItem(index);
   }

   private BookDownloadItem createImageItem(int index) {
      return new BookDownloadItem.Downloading(index);
   }

   private BookDownloadItem createDefaultItem(int index) {
      return new BookDownloadItem.Locked(index);
   }

   /**
    * Removes the one-based book file for this zero-based index. Nothing happens once the context
    * is gone.
    */
   private void deleteFile(int index) {
      WeakReference<Context> contextRef = this.weakContext;
      if(contextRef == null) {
         Intrinsics.throwUninitializedPropertyAccessException("weakContext");
         throw null;
      }
      Context context = contextRef.get();
      if(context != null) {
         File file = AppUtilsKt.toFile(StoragePaths.getBookFilePath(context, index + 1));
         file.delete();
      }
   }

   /**
    * Must run before loadItems, which builds each item from statusList. A failure while reading
    * billing items is reported and shown as an error dialog, and statusList keeps its previous
    * value.
    */
   private void loadPurchases() {
      WeakReference<Context> contextRef = this.weakContext;
      if(contextRef == null) {
         Intrinsics.throwUninitializedPropertyAccessException("weakContext");
         throw null;
      }
      Context context = contextRef.get();
      if(context != null) {
         try {
            List<PurchaseItemModel> items = ContextUtilsKt.getBillingItems(context);
            if(!items.isEmpty()) {
               statusList = SkuCatalog.INSTANCE.markOwnedSlots(items);
            }
         } catch(Exception e) {
            AppUtilsKt.reportThrowable((Throwable) e, true, true);

            BooksDownloadView view = getView();
            if(view != null) DialogHelper.DialogHelperDefaults.showError$default(view, 2131886291, null, 2, null);
         }
      } else {
         BasePresenter.onContextUnavailable(this);
      }
   }

   /**
    * Treats the file as a JSON ErrorResponse. A non-zero status with a non-blank error shows that
    * text. Anything else (no file, a read or parse failure, a zero status or a blank error) shows
    * a fixed message. Both branches reset the book to NotDownloaded, delete the file and pass the
    * index to callback.
    */
   private void verifyDownloadedFile(int index, String path, Function1<? super Integer, Unit> callback) {
      File file = AppUtilsKt.toFile(path);
      ErrorResponse response = null;
      if(file.exists()) {
         try {
            String text = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
            response = (ErrorResponse) AppUtilsKt.getGson().fromJson(text, ErrorResponse.class);
         } catch(Exception e) {
            AppUtilsKt.reportThrowable((Throwable) e, false, true);
         }
      }

      if((response != null) && (response.getStatus() != 0)) {
         String error = response.getError();
         if(error != null && !kotlin.text.StringsKt.isBlank(error)) {
            BooksDownloadView view = this.getView();
            if(view != null) {
               DialogHelper.DialogHelperDefaults.showInfo$default(view, 0, response.getError(), 1, null);
            }
            this.markItemIdle(index);
            file.delete();
            callback.invoke(index);
            return;
         }
      }

      BooksDownloadView view = this.getView();
      if(view != null) {
         DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886267, null, 2, null);
      }

      this.markItemIdle(index);
      file.delete();
      callback.invoke(index);
   }

   /**
    * After a successful import, marks the book Downloaded, resets its counter in the preferences
    * and deletes the file at path.
    */
   private void onDownloadComplete(int index, String path, Function1<? super Integer, Unit> callback) {
      markItemDone(index);
      AppPreferences.INSTANCE.resetBookCounter(index);
      File file = AppUtilsKt.toFile(path);
      file.delete();
      callback.invoke(index);
   }

   private boolean isImageItem(int index) {
      return statusList.get(index).intValue() == 1;
   }

   private void markItemDownloading(int index) {
      setItem(BooksDownloadExtensionsKt.copyAsImageItem(itemList.get(index)), index);
   }

   private void markItemIdle(int index) {
      setItem(BooksDownloadExtensionsKt.copyAsTextItem(itemList.get(index)), index);
   }

   private void markItemDone(int index) {
      setItem(BooksDownloadExtensionsKt.copyAsAddItem(itemList.get(index)), index);
   }

   /**
    * Every state change goes through here. The entry is replaced rather than mutated, and the
    * adapter then receives the whole list again.
    */
   private void setItem(BookDownloadItem item, int index) {
      itemList.set(index, item);
      notifyAdapter();
   }

   /**
    * Builds six items, the same count as statusList. An image entry that is not a resource falls
    * back to a fixed drawable. The typed array is recycled before the adapter is created, and
    * itemList is replaced as a whole.
    */
   private void loadItems(Context context) {
      int wrapValue = 0;
      String[] titles = context.getResources().getStringArray(2130903041);
      TypedArray images = context.getResources().obtainTypedArray(R.array.books_square_image);
      List<BookDownloadItem> list = new ArrayList<>(6);
      while (wrapValue < 6) {
         BookDownloadItem item = createItem(wrapValue);
         item.setTitle(titles[wrapValue]);
         wrapValue = wrapValue + 1;
         // the image is read one position ahead of the title
         item.setImageRes(images.getResourceId(wrapValue, 2131230812));
         list.add(item);
      }
      itemList = list;
      images.recycle();
      createAdapter();
   }

   /**
    * Each of the three show methods pairs the downloading flag with a screen style, and only this
    * one sets the flag true.
    */
   private void showDownloading() {
      downloading = true;
      BooksDownloadView view = getView();
      if(view != null) view.applyState(new MenuItemStyle.DownloadStyle());
   }

   private void showIdle() {
      downloading = false;
      BooksDownloadView view = getView();
      if(view != null) view.applyState(new MenuItemStyle.ReportStyle());
   }

   private void showComplete() {
      downloading = false;
      BooksDownloadView view = getView();
      if(view != null) view.applyState(new MenuItemStyle.CheckedStyle());
   }

   private void notifyAdapter() {
      if (adapter != null) {
         adapter.updateItems(itemList);
      }
   }

   @Override
   public void onDownloadFailed(int index, int messageRes) {
      // A messageRes of -1 means no message. The book still returns to NotDownloaded and its file
      // is deleted.
      if(messageRes != -1) {
         BooksDownloadView view = getView();
         if(view != null) DialogHelper.DialogHelperDefaults.showInfo$default(view, messageRes, null, 2, null);
      }
      markItemIdle(index);
      deleteFile(index);
   }

   @NonNull
   @Override
   public final WeakReference<BooksDownloadView> getViewRef() {
      return viewRef;
   }

   @Override
   public boolean onBackPressed() {
      // While downloading, back is consumed and the cancel dialog is shown. Otherwise false lets
      // the fragment finish the activity.
      if(downloading) {
         BooksDownloadView view = getView();
         if(view != null) view.showCancelDialog();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onDownloadMessage(int downloadMessageErrorRes) {
      BooksDownloadView view = getView();
      if(view != null) DialogHelper.DialogHelperDefaults.showInfo$default(view, downloadMessageErrorRes, null, 2, null);
   }

   @Override
   public final void onAttach(FragmentActivity activity) {
      // The order of steps matters. The context is stored first because loadPurchases reads it,
      // and purchases load before loadItems builds items from statusList. The helper receives
      // statusList last, after any replacement. A null activity leaves the context reference
      // empty, so no items are built.
      Context varAct = activity == null ? null : activity.getApplicationContext();
      weakContext = new WeakReference<>(varAct);
      AppPreferencesNonBackup.INSTANCE.setBillingStateChanged(true);
      downloader.attach(activity);
      showDownloading();
      loadPurchases();

      if(activity != null) loadItems(activity);

      BooksDownloadView view = getView();
      if(view != null) view.setKeepScreenOn(true);
      downloader.setPurchasedList(statusList);
   }

   @Override
   public void startDownload(int index) {
      // Acts only for slots whose status is 1, and only while no download is marked as running. A
      // tap on any other slot shows an info message instead.
      if(isImageItem(index)) {
         if(!downloading) {
            showDownloading();
            markItemDownloading(index);
            downloader.download(index);
         }
      } else {
         BooksDownloadView view = getView();
         if(view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886253, null, 2, null);
         }
      }
   }

   @Override
   public void cancelDownloads() {
      // Cancels everything in the helper and returns the screen to the idle style. Item states are
      // left as they are.
      downloader.cancelAll();
      showIdle();
   }

   @Override
   public void onDownloadsFinished() {
      // The screen goes idle if any book is still NotDownloaded and complete otherwise; every
      // other subtype counts as finished. For example, items Downloaded, Locked and NotDownloaded
      // give idle.
      for(BookDownloadItem item : itemList) {
         if(item instanceof BookDownloadItem.NotDownloaded) {
            showIdle();
            return;
         }
      }
      showComplete();
   }

}
