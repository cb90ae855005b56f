/*
 * Backup settings logic behind a BackupView. It exports the "cards_db" database to a named file,
 * restores through ContextUtilsKt.backupDatabase, picks the backup folder, clears data from the
 * toolbar menu, and reports permission results. onAttach must run first: it attaches the
 * SilentBackupController and creates the adapter that folder changes and restores refresh. Storage
 * actions pass through requireStoragePermission. Dialog results come back through this package's
 * callback classes, which reach private methods via the static accessors. Every view access is
 * null-checked, so each step is skipped when getView returns null.
 */
package com.dordario.eew.view.settings.backup.fragment;

import android.app.Activity;
import android.os.Environment;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.EmptyCompletableObserver;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.settings.backup.BackupSettingsAdapter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.io.FilesKt;

import unnamed.AppUtilsKt;
import unnamed.BackupCallback;
import unnamed.BasePresenter;
import unnamed.ContextUtilsKt;
import unnamed.InputDialog;
import unnamed.ProgressView3;
import unnamed.ResetDialog;
import unnamed.SilentBackupController;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackupPresenterImpl extends BasePresenter<BackupView> implements BackupPresenter {
   /**
    * Exposed through getViewRef; the presenter never holds the view strongly.
    */
   private final WeakReference<BackupView> viewRef;
   /**
    * Stays null until setupAdapter runs in onAttach; folder changes and restores skip the refresh
    * while it is null.
    */
   private BackupSettingsAdapter adapter;
   private final BackupCallback lifecycle;

   public BackupPresenterImpl(final WeakReference<BackupView> viewWeakReference) {
      Intrinsics.checkNotNullParameter(viewWeakReference, "viewWeakReference");
      this.viewRef = viewWeakReference;
      // Attached in onAttach; unsubscribe (the cloud row's download button) starts its restore.
      this.lifecycle = new SilentBackupController(false);
   }

   // Accessors used by the callback classes of this package.
   public static final void startExport(final BackupPresenterImpl presenter, final File file) {
      presenter.exportBackup(file);
   }

   public static final BackupView viewOf(final BackupPresenterImpl presenter) {
      return presenter.getView();
   }

   public static final void applyFolder(final BackupPresenterImpl presenter, final File file) {
      presenter.applyBackupFolder(file);
   }

   /**
    * Copies the activity's "cards_db" database to the target file on the IO scheduler and reports
    * the outcome on the main thread, with the progress view shown while it runs.
    */
   private final void exportBackup(final File backupDatabase) {
      ProgressView3 progressView = this.getView();
      if (progressView != null) {
         progressView.showProgress(true, 2131886185);
      }

      // A path with no parent gives null here; comparing against Boolean.TRUE treats null the same
      // as false.
      File parentFile = backupDatabase.getParentFile();
      Boolean parentWritable;
      if (parentFile == null) {
         parentWritable = null;
      } else {
         parentWritable = parentFile.canWrite();
      }

      if (!Intrinsics.areEqual(parentWritable, Boolean.TRUE)) {
         progressView = this.getView();
         if (progressView != null) {
            progressView.setStatus(2131886809);
         }

         BackupView view = this.getView();
         if (view != null) {
            ProgressView3.DefaultImpls.showProgress$default(view, false, 0, 2, (Object)null);
         }
      }

      // fromCallable defers the copy until subscribe; call returns Unit only because Callable
      // needs a value.
      Completable.fromCallable(new Callable() {
         public final void copyDatabase() throws IOException {
            final Activity activity = BackupPresenterImpl.this.getActivity();
            if (activity != null) {
               final File databasePath = activity.getDatabasePath("cards_db");
               if (databasePath != null) {
                  // With overwrite set to false, Kotlin's copyTo throws if the target exists,
                  // which lands in onError; ExportNameCallback checks for an existing file before
                  // getting here.
                  FilesKt.copyTo(databasePath, backupDatabase, false, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
               }

            }
         }

         @Override
         public Object call() throws IOException {
            this.copyDatabase();
            return Unit.INSTANCE;
         }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
         @Override
         public void onComplete() {
            BackupView view = BackupPresenterImpl.this.getView();
            if (view != null) {
               view.showCount(2131886182);
            }

            view = BackupPresenterImpl.this.getView();
            if (view != null) {
               ProgressView3.DefaultImpls.showProgress$default(view, false, 0, 2, (Object)null);
            }

         }

         @Override
         public void onError(final Throwable e) {
            // Every failure maps to the same status message; the throwable itself is neither shown
            // nor reported.
            BackupView view = BackupPresenterImpl.this.getView();
            if (view != null) {
               view.setStatus(2131886179);
            }

            view = BackupPresenterImpl.this.getView();
            if (view != null) {
               ProgressView3.DefaultImpls.showProgress$default(view, false, 0, 2, (Object)null);
            }

         }

         @Override
         public void onSubscribe(final Disposable disposable) {
            // The disposable goes to the shared empty observer; this class keeps no handle to it,
            // so it cannot cancel a copy in progress.
            EmptyCompletableObserver observer = EmptyCompletableObserver.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(disposable, "onSubscribe(...)");
            observer.onSubscribe(disposable);
         }
      });
   }

   /**
    * Shows the name dialog only after the permission check; the entered text goes to
    * ExportNameCallback, which builds the file and calls startExport.
    */
   private final void promptBackupName() {
      final class PromptNameAction extends Lambda implements Function0 {
         PromptNameAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.showNamePrompt();
            return Unit.INSTANCE;
         }

         public final void showNamePrompt() {
            final FragmentActivity activity = BackupPresenterImpl.this.getActivity();
            if (activity != null) {
               InputDialog.INSTANCE.showInput(activity, "", new ExportNameCallback(BackupPresenterImpl.this));
            }
         }
      }

      this.requireStoragePermission(new PromptNameAction());
   }

   private final void applyBackupFolder(final File folder) {
      // mkdirs returns false both on failure and when the folder already exists, so its result is
      // not checked and the path is stored either way.
      final String path = folder.getAbsolutePath();
      (new File(path)).mkdirs();
      AppPreferencesNonBackup preferences = AppPreferencesNonBackup.INSTANCE;
      Intrinsics.checkNotNullExpressionValue(path, "path");
      preferences.setAppBackupLocation(path);
      BackupSettingsAdapter backupAdapter = this.adapter;
      if (backupAdapter != null) {
         backupAdapter.refreshDaysRow();
      }

   }

   /**
    * Runs the action at once, on the same thread, only when there is an activity and it has
    * storage permission. Otherwise it shows the dialog and drops the action, so the user must
    * start it again after granting permission.
    */
   private final void requireStoragePermission(final Function0<Unit> action) {
      final FragmentActivity activity = this.getActivity();
      if (activity != null && ContextUtilsKt.hasStoragePermission(activity)) {
         action.invoke();
      } else {
         FragmentActivity currentActivity = this.getActivity();
         if (currentActivity != null) {
            ContextUtilsKt.showLogoutConfirmDialog(currentActivity, null);
         }

      }
   }

   private final void setupAdapter() {
      // A new adapter is made on each onAttach and handed to the view before it replaces the
      // previous field value.
      final BackupSettingsAdapter backupAdapter = new BackupSettingsAdapter(this);
      BackupView view = this.getView();
      if (view != null) {
         view.setBackupAdapter(backupAdapter);
      }

      this.adapter = backupAdapter;
   }

   private final void showFolderChooser() {
      final class FolderChooserRequest extends Lambda implements Function0 {
         FolderChooserRequest() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.showFolderPicker();
            return Unit.INSTANCE;
         }

         public final void showFolderPicker() {
            File folder = AppUtilsKt.toFile(AppPreferencesNonBackup.INSTANCE.getAppBackupLocation2());
            // Falls back to the external storage root when the saved location is missing or not
            // writable, so the chooser always opens on a folder.
            if (!folder.exists() || !folder.canWrite()) {
               folder = Environment.getExternalStorageDirectory();
               Intrinsics.checkNotNullExpressionValue(folder, "getExternalStorageDirectory()");
            }

            final FragmentActivity activity = BackupPresenterImpl.this.getActivity();
            if (activity != null) {
               final MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
               dialog.positiveButton(2131886846, null, null);
               // Entries are filtered with WritableFileFilter, and the chosen folder is delivered
               // to FolderSelectCallback.
               com.afollestad.materialdialogs.files.DialogFolderChooserExtKt.folderChooser(dialog, activity, folder, WritableFileFilter.INSTANCE, true, com.afollestad.materialdialogs.files.R.string.files_default_empty_text, true, null, new FolderSelectCallback(BackupPresenterImpl.this));
               dialog.show();
            }

         }
      }

      this.requireStoragePermission(new FolderChooserRequest());
   }

   private final void deleteBackups() {
      final FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // The reset dialog's confirmation runs RestoreConfirmCallback, which clears data and
         // restarts the app.
         ResetDialog.INSTANCE.showResetDialog(activity, true, 0, new RestoreConfirmCallback(activity, this));
      }

   }

   @Override
   public void unsubscribe() {
      this.lifecycle.startBackup();
   }

   @Override
   public boolean handleMenuItem(final MenuItem menuItem) {
      Intrinsics.checkNotNullParameter(menuItem, "menuItem");
      boolean handled;
      // Only the item whose icon onToolbarConfigured sets is handled; returning false lets the
      // fragment's caller treat any other item.
      if (menuItem.getItemId() == 2131362434) {
         this.deleteBackups();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public String getLastBackupDate() {
      AppPreferencesNonBackup preferences = AppPreferencesNonBackup.INSTANCE;
      String lastBackupDate;
      // Only a positive timestamp is formatted; zero or less shows the resource text, or "" with
      // no activity. The pattern is not zero-padded, so five past nine and three seconds prints as
      // 9:5:3, in the default time zone.
      if (preferences.getLastUserDataStoreTimeStamp2() > 0L) {
         SimpleDateFormat format = new SimpleDateFormat("H:m:s yyyy/MM/dd", Locale.ENGLISH);
         lastBackupDate = format.format(new Date(preferences.getLastUserDataStoreTimeStamp2()));
         Intrinsics.checkNotNullExpressionValue(lastBackupDate, "{\n         val format = SimpleDateFormat(\"H:m:s yyyy/MM/dd\", Locale.ENGLISH)\n         format.format(Date(AppPreferencesNonBackup.lastUserDataStoreTimeStamp))\n      }");
      } else {
         Activity activity = this.getActivity();
         if (activity == null) {
            lastBackupDate = "";
         } else {
            String noBackupText = activity.getString(2131886191);
            lastBackupDate = noBackupText;
            if (noBackupText == null) {
               lastBackupDate = "";
            }
         }
      }

      return lastBackupDate;
   }

   @Override
   public WeakReference<BackupView> getViewRef() {
      return this.viewRef;
   }

   @Override
   public void restoreBackup() {
      // Shown before the activity check; the result handler below hides it again.
      ProgressView3 progressView = this.getView();
      if (progressView != null) {
         progressView.showProgress(true, 2131886185);
      }

      final FragmentActivity activity = this.getActivity();
      if (activity != null) {
         final class ImportResultHandler extends Lambda implements Function1 {
            ImportResultHandler() {
               super(1);
            }

            @Override
            public Object invoke(Object result) {
               this.onRestoreResult(((Number)result).intValue());
               return Unit.INSTANCE;
            }

            /**
             * A result of 0 means success: it shows a success message and rebinds row 0 of the
             * adapter. Any other value is passed straight to setStatus as its message.
             */
            public final void onRestoreResult(final int result) {
               BackupView view = BackupPresenterImpl.this.getView();
               if (view != null) {
                  ProgressView3.DefaultImpls.showProgress$default(view, false, 0, 2, (Object)null);
               }

               if (result == 0) {
                  view = BackupPresenterImpl.this.getView();
                  if (view != null) {
                     view.showCount(2131886205);
                  }

                  RecyclerView.Adapter<?> listAdapter = BackupPresenterImpl.this.adapter;
                  if (listAdapter != null) {
                     listAdapter.notifyItemChanged(0);
                  }
               } else {
                  view = BackupPresenterImpl.this.getView();
                  if (view != null) {
                     view.setStatus(result);
                  }
               }

            }
         }

         ContextUtilsKt.backupDatabase(activity, false, new ImportResultHandler());
      }

   }

   @Override
   public void createBackup() {
      this.promptBackupName();
   }

   @Override
   public void showRestoreInfo() {
      BackupView view = this.getView();
      if (view != null) {
         view.showMessageDialog();
      }

   }

   @Override
   public void onAttach(final FragmentActivity activity) {
      // Order matters: the base attach runs first, then the controller gets the current view, and
      // last the adapter is created and handed to that view.
      super.onAttach(activity);
      this.lifecycle.attach(activity, this.getView());
      this.setupAdapter();
   }

   @Override
   public boolean onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      // A result counts as granted only when grantResults is non-empty and its first entry equals
      // 0, Android's PERMISSION_GRANTED; an empty array from a cancelled request counts as denied.
      // True is returned either way, so the fragment does not pass code 103 on to super.
      if (requestCode == 103) {
         if (grantResults.length != 0 && grantResults[0] == 0) {
            BackupView view = this.getView();
            if (view != null) {
               view.showCount(2131886818);
            }
         } else {
            BackupView view = this.getView();
            if (view != null) {
               view.setStatus(2131886814);
            }
         }

         return true;
      }

      return false;
   }

   @Override
   public void chooseBackupFolder() {
      this.showFolderChooser();
   }
}
