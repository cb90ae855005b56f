/*
 * Tracks the sound and picture packs of six books and reports each pack's state to a weakly held
 * DownloadsView. attach stores the context and subscribes two scans that count, per book, which of
 * 630 expected files exist on disk, then map each count to a partial, complete or idle item. pause
 * extracts the item's downloaded zip, deletes the archive, recounts the files and shows the item
 * as completed, or shows an error status if extraction fails. resume records the one-based book
 * index for the item's type, then recounts and shows the item as idle; retryWithCallback deletes
 * the item's download files before running its callback. Disk work runs on the io scheduler and
 * results come back on the Android main thread, and detach disposes the scan subscriptions.
 */
package com.dordario.eew.view.downloads.service;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.Context;

import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.view.downloads.objects.DownloadItem;
import com.dordario.eew.view.downloads.objects.DownloadItemExtensionsKt;
import com.dordario.eew.view.downloads.objects.DownloadsType;
import com.dordario.eew.view.downloads.objects.FileExistenceStatus;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.Unit;

import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function0;

public final class DownloadTaskController implements DownloadActionHandler {
   /**
    * Files in a complete pack per book: 600 page slots plus 30 extra slots, as checkFiles builds
    * the names.
    */
   private static final int PACK_AMOUNT = 630;
   /**
    * Slots below this are page files named in chapters of 20; slots from here up are the 30 extra
    * files.
    */
   private static final int BOOK_PAGES = 600;

   private boolean busy;
   /**
    * Set only by attach, and pause's callbacks dereference it, so attach must run before pause.
    */
   private WeakReference<Context> weakContext;
   /**
    * Weak, so the controller does not keep the view alive; every caller of getService checks the
    * result for null.
    */
   private final WeakReference<DownloadsView> weakService;
   /**
    * Holds only the scan subscriptions made by startChecking; detach disposes them.
    */
   private CompositeDisposable disposables;

   public DownloadTaskController(WeakReference<DownloadsView> weakService) {
      this.weakService = weakService;
      disposables = new CompositeDisposable();
   }

   DownloadsView getService() {
      return weakService.get();
   }

   @Override
   public void attach(Context context) {
      weakContext = new WeakReference<>(context);
      startChecking(DownloadsType.SOUNDS);
      startChecking(DownloadsType.PICTURES);
   }

   @Override
   public void detach() {
      disposables.dispose();
   }

   private void startChecking(DownloadsType type) {
      // check the files of every book and report their state
      Observable<DownloadItem> observable = Observable.create(emitter -> {
         // On-disk books are numbered 1..6 while item indexes run 0..5, so index 0 checks book 1.
         for (int index = 0; index < 6; index++) {
            int book = index + 1;
            FileExistenceStatus status = checkFiles(type, book);
            DownloadItem state = createDownloadStatusFromCheckingFilesState(type, status, index);
            emitter.onNext(state);
         }
      });
      Function1<DownloadItem, Unit> onNext = new Function1<DownloadItem, Unit>() {
         @Override
         public Unit invoke(DownloadItem item) {
            DownloadsView view = getService();
            if (view != null) {
               DownloadsView.DefaultImpls.updateDownloadItemAndView(view, item, false, 2, null);
            }
            return Unit.INSTANCE;
         }
      };
      // Same as rxkotlin's subscribeBy(onNext = ...): errors go to RxJavaPlugins as
      // OnErrorNotImplementedException.
      Disposable disposable = AppUtilsKt.applyIoSchedulersFlowable(observable).subscribe(onNext::invoke);
      disposables.add(disposable);
   }

   @Override
   public void pause(DownloadItem item) {
      String folderTarget;
      if (item.getType() == DownloadsType.SOUNDS) {
         folderTarget = StoragePaths.getSoundRoot();
      } else {
         folderTarget = StoragePaths.INSTANCE.getSoundRoot();
      }
      // The zip lives at the download path keyed by the item's unique id; the same path is deleted
      // after a successful extraction.
      String path = StoragePaths.INSTANCE.getDownloadPath(item.getUniqueId());
      busy = true;
      StoragePaths.INSTANCE.extractZipAsync(path, folderTarget, new Function0<Unit>() {
         @Override
         public Unit invoke() {
            busy = false;
            // Recounts the files so the completed item's label shows the real count and size.
            fetchDownloadItem(item, new SuccessCallback(item, DownloadTaskController.this));
            // A failed archive deletion is only reported, so the item still ends as completed.
            try {
               StoragePaths.deleteRecursive(AppUtilsKt.toFile(path));
            } catch (Exception e) {
               AppUtilsKt.reportThrowable(e, false, true);
            }
            Context context = weakContext.get();
            if (context != null) {
               ContextUtilsKt.logDownloadStatus(context, false, item.getUniqueId(), "");
            }
            return Unit.INSTANCE;
         }
      }, new Function1<Throwable, Unit>() {
         @Override
         public Unit invoke(Throwable error) {
            busy = false;
            sendStatus(item, 2131886395);
            DownloadsView view = getService();
            if (view != null) {
               view.showError(item, error);
            }
            Context context = weakContext.get();
            if (context != null) {
               int uniqueId = item.getUniqueId();
               // A null error or a null message is logged as an empty string.
               String message = "";
               if (error != null) {
                  String errorMessage = error.getMessage();
                  if (errorMessage != null) {
                     message = errorMessage;
                  }
               }
               ContextUtilsKt.logDownloadStatus(context, true, uniqueId, message);
            }
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * Turns the item into an error item carrying the string resource id and shows it when the view
    * still exists.
    */
   private void sendStatus(DownloadItem item, int messageId) {
      DownloadItem.ErrorItem errorItem = DownloadItemExtensionsKt.toErrorItem(item, messageId);
      DownloadsView view = getService();
      if (view != null) {
         DownloadsView.DefaultImpls.updateDownloadItemAndView(view, errorItem, false, 2, null);
      }
   }

   @Override
   public void resume(DownloadItem item) {
      // Runs on the io scheduler; the stored index is one-based, matching the book numbering used
      // by checkFiles.
      Single.fromCallable(() -> {
         busy = true;
         if (item.getType() == DownloadsType.SOUNDS) {
            StoragePaths.INSTANCE.setSoundIndex(item.getIndex() + 1);
         } else {
            StoragePaths.INSTANCE.setPictureIndex(item.getIndex() + 1);
         }
         return AppUtilsKt.wrap(item);
      })
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe((result, error) -> {
            if (error != null) {
               busy = false;
               sendStatus(item, R.string.error_download_canceled);
               AppUtilsKt.reportThrowable(error, true, true);
            } else {
               DownloadItem model = result.getValue();
               if (model != null) {
                  busy = false;
                  // FailureCallback ignores the new counts and shows the item as idle.
                  fetchDownloadItem(model, new FailureCallback(model, this));
               }
            }
         });
   }

   @Override
   public void retryWithCallback(DownloadItem item, Function0<Unit> callback) {
      // Deletion runs on io; the callback runs on the main thread only after success, and errors
      // go to EmptyCompletableObserver.
      Completable.fromCallable(new DeleteFileCallable<>(item))
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new CallbackCompletableObserver(callback));
   }

   private void fetchDownloadItem(DownloadItem item, Function1<? super FileExistenceStatus, Unit> onFinish) {
      Single.fromCallable(() -> {
         busy = true;
         // Book number is the item index plus one, as in startChecking.
         return AppUtilsKt.wrap(checkFiles(item.getType(), item.getIndex() + 1));
      })
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe((result, error) -> {
            if (error != null) {
               busy = false;
               sendStatus(item, R.string.error_download_paused);
            } else {
               FileExistenceStatus status = result.getValue();
               if (status != null) {
                  busy = false;
                  onFinish.invoke(status);
               }
            }
         });
   }

   /**
    * Example: 630 files give "630/630 " followed by the formatted byte size; a count of -1 leaves
    * only the size text.
    */
   String formatStatus(FileExistenceStatus status) {
      String text = AppUtilsKt.formatByteSize(status.getTotalFilesSize());
      return status.getTotalFiles() != -1 ? status.getTotalFiles() + "/" + PACK_AMOUNT + " " + text : text;
   }

   private DownloadItem createDownloadStatusFromCheckingFilesState(
      DownloadsType type,
      FileExistenceStatus fileExistenceStatus,
      int index
   ) {
      String text = formatStatus(fileExistenceStatus);
      int totalFiles = fileExistenceStatus.getTotalFiles();
      DownloadItem item;
      // Example: 49 files gives idle, 50 to 629 gives partial, exactly 630 gives complete, and any
      // other count falls to idle.
      if (totalFiles >= 50 && totalFiles <= 629) {
         item = new DownloadItem.PartialFilesItem(index, type);
         item.setPath(text);
      } else if (totalFiles == PACK_AMOUNT) {
         item = new DownloadItem.FilesExistItem(index, type);
         item.setPath(text);
      } else {
         item = new DownloadItem.IdleItem(index, type);
         // Idle items prefix their existing path text with the raw count, for instance "12/630 ".
         item.setPath(fileExistenceStatus.getTotalFiles() + "/" + PACK_AMOUNT + " " + item.getPath());
      }
      return item;
   }

   private FileExistenceStatus checkFiles(DownloadsType type, int index) {
      String folder;
      String extension;
      if (type == DownloadsType.PICTURES) {
         // Both types read the same book folder and differ only in extension and file naming.
         folder = StoragePaths.getBookFolderPath(index);
         extension = ".jpg";
      } else {
         folder = StoragePaths.getBookFolderPath(index);
         extension = ".ogg";
      }

      long totalFilesSize = 0L;
      int totalFiles = 0;
      // Sums the lengths of the files that exist and skips missing ones, so an empty folder yields
      // 0 files and 0 bytes.
      for (int i = 0; i < PACK_AMOUNT; i++) {
         String fileName;
         if (i >= BOOK_PAGES) {
            // Slots 600..629 become extra files numbered 1..30; in book 2, i = 600 gives 2_1 plus
            // the extension.
            fileName = index + "_" + (i - BOOK_PAGES + 1) + extension;
         } else {
            // Chapters of 20 pages: in book 1, i = 0 gives 1_1_1, i = 19 gives 1_1_20, i = 20
            // gives 1_2_1, and i = 599 gives 1_30_20.
            int prefix = i / 20 + 1;
            int idx = i + 1 - (prefix - 1) * 20;
            fileName = index + "_" + prefix + "_" + idx + extension;
         }
         // picture files are stored under the hash of their name
         if (type == DownloadsType.PICTURES) {
            // The stored name is the decimal String.hashCode of the full name including .jpg,
            // which may be negative and has no extension.
            fileName = String.valueOf(fileName.hashCode());
         }
         File file = new File(folder, fileName);
         if (file.exists()) {
            totalFilesSize += file.length();
            totalFiles++;
         }
      }
      return new FileExistenceStatus(totalFiles, totalFilesSize);
   }
}
