/*
 * Drives a downloads screen that imports zip archives of sounds or pictures and manages the folder
 * where the app stores them. A pick runs from launchPicker through the system picker to
 * onActivityResult and handlePickResult, which records the type and has PickiT resolve the URI;
 * PickiT then calls PickiTonCompleteListener, which extracts zip files in importZip. A folder
 * chosen by browser, typed path or onFolderRequested goes through onFileChosen and ends in
 * importArchive or savePath. onAttach must run first because it creates the PickiT instance, and
 * the dialog callback classes reach private methods through the static access$ methods.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.files.DialogFolderChooserExtKt;
import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.downloads.objects.DownloadsType;
import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;

import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiConsumer;

public final class DownloadsPresenter extends BasePresenter<DownloadsView> implements DownloadsContract, PickiTCallbacks {
   /**
    * Returned by getViewRef; because the reference is weak, the view may be gone when an async
    * callback fires, which is why each step re-reads getView and checks it for null.
    */
   private final WeakReference<DownloadsView> viewReference;
   /**
    * Created in onAttach and null until then; handlePickResult skips URI resolution while it is
    * null.
    */
   private PickiT picker;
   /**
    * Type of the last accepted pick. handlePickResult sets it and PickiTonCompleteListener reads
    * it later, because PickiT's callback carries no type. It starts as SOUNDS.
    */
   private DownloadsType selectedType;

   public DownloadsPresenter(WeakReference<DownloadsView> viewWeakReference) {
      super();
      this.viewReference = viewWeakReference;
      this.selectedType = DownloadsType.SOUNDS;
   }

   // Static accessors used by the dialog callback classes.
   public static final void access$savePath(DownloadsPresenter presenter, String path) {
      presenter.savePath(path);
   }

   public static final FragmentActivity access$getActivity(DownloadsPresenter presenter) {
      return presenter.getActivity();
   }

   public static final void access$importArchive(DownloadsPresenter presenter, String path) {
      presenter.importArchive(path);
   }

   public static final void access$chooseFolder(DownloadsPresenter presenter, FragmentActivity activity) {
      presenter.chooseFolder(activity);
   }

   public static final void access$showError(DownloadsPresenter presenter, int messageRes) {
      presenter.showError(messageRes);
   }

   public static final void access$showHelpDialog(DownloadsPresenter presenter) {
      presenter.showHelpDialog();
   }

   /**
    * The steps run in this order: show the path in the view, persist it as the app storage
    * location, open the completion dialog whose OK button kills the app, then show the info
    * message about closing. It is reached for a kept folder and after a successful importArchive,
    * which passes the imported path.
    */
   private final void savePath(String path) {
      DownloadsView view = (DownloadsView) this.getView();
      if (view != null) {
         view.showSavePath(path);
      }

      AppPreferencesNonBackup.INSTANCE.setAppStorageLocation(path);
      this.showMessageDialog(R.string.completeImportMessage);
      view = (DownloadsView) this.getView();
      if (view != null) {
         view.showInfo(R.string.needActivityClose, "");
      }

   }

   /**
    * Returns TRUE only when resultCode is -1 and the intent carries a data URI. Otherwise it shows
    * the cannot-read error and returns null, never FALSE, so callers test for null. Example:
    * resultCode 0 with a URI gives null plus the error.
    */
   private final Boolean parsePickResult(int resultCode, Intent data) {
      boolean isSuccess = resultCode == -1 && (data != null ? data.getData() : null) != null;
      Boolean result = isSuccess;
      if (Intrinsics.areEqual((Object)isSuccess, (Object)true)) {
         return result;
      } else {
         DownloadsView view = (DownloadsView) this.getView();
         if (view != null) {
            view.showError(R.string.cannotReadFileMessage, "");
         }

         return null;
      }
   }

   /**
    * On a valid result, type is stored in selectedType before PickiT is asked to resolve the URI,
    * because the completion callback reads that field. An exception from getPath is reported
    * instead of thrown. A null picker or null data skips resolution without any message.
    */
   private final void handlePickResult(DownloadsType type, int resultCode, Intent data) {
      Boolean pickResult = this.parsePickResult(resultCode, data);
      Boolean accepted = pickResult;
      if (pickResult != null) {
         accepted.booleanValue();
         this.selectedType = type;

         try {
            if (this.picker != null && data != null) {
               this.picker.getPath(data.getData(), Build.VERSION.SDK_INT);
            }
         } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
         }

      }
   }

   /**
    * Called from PickiTonCompleteListener with a resolved .zip path. It shows the extracting
    * message and hands extraction to StoragePaths.extractZipAsync. The success callback hides
    * progress and shows importCompleted; the failure callback hides progress and shows
    * unknownErrorMessage.
    */
   private final void importZip(DownloadsType type, final String zipPath) {
      DownloadsView view = (DownloadsView) this.getView();
      if (view != null) {
         view.showProgressMessage(R.string.extractingArchive);
      }

      view = (DownloadsView) this.getView();
      if (view != null) {
         // mask 1: the flag takes its default value
         DownloadsView.DefaultImpls.setProgressVisible$default(view, false, 1, null);
      }

      final String dest = type == DownloadsType.SOUNDS ? StoragePaths.getSoundRoot() : StoragePaths.INSTANCE.getSoundRoot();
      StoragePaths.INSTANCE.extractZipAsync(zipPath, dest, (Function0)(new Function0() {
         @Override
         public Object invoke() {
            this.onSuccess();
            return Unit.INSTANCE;
         }

         public final void onSuccess() {
            DownloadsView view2 = (DownloadsView) ((BasePresenter)DownloadsPresenter.this).getView();
            if (view2 != null) {
               view2.setProgressVisible(false);
            }

            view2 = (DownloadsView) ((BasePresenter)DownloadsPresenter.this).getView();
            if (view2 != null) {
               view2.showInfo(R.string.importCompleted, "");
            }

         }
      }), (Function1)(new Function1() {
         @Override
         public Object invoke(Object error) {
            this.invoke((Throwable) error);
            return Unit.INSTANCE;
         }

         public final void invoke(Throwable error) {
            DownloadsView view2 = (DownloadsView) ((BasePresenter)DownloadsPresenter.this).getView();
            if (view2 != null) {
               view2.setProgressVisible(false);
            }

            view2 = (DownloadsView) ((BasePresenter)DownloadsPresenter.this).getView();
            if (view2 != null) {
               view2.showError(R.string.unknownErrorMessage, "");
            }

         }
      }));
   }

   /**
    * Runs ImportTask on the IO scheduler and receives its result on the main thread; progress is
    * shown before subscribing and hidden in each branch of onResult. A thrown error is reported
    * and shows importFailedMessage. Otherwise the task's Integer is a string resource id:
    * importSucceededMessage saves zipPath as the storage location through savePath, any other id
    * is shown as an error, and a null value only hides progress.
    */
   private final void importArchive(final String zipPath) {
      DownloadsView view = (DownloadsView) this.getView();
      if (view != null) {
         view.setProgressVisible(true);
      }

      view = (DownloadsView) this.getView();
      if (view != null) {
         view.showProgressMessage(R.string.importingMessage);
      }
      Intrinsics.checkNotNullExpressionValue(Single.fromCallable((Callable)(new ImportTask(zipPath))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((BiConsumer)(new BiConsumer() {
         @Override
         public void accept(Object value, Object error) {
            this.onResult((Result)value, (Throwable)error);
         }

         public final void onResult(Result<Integer> result, Throwable error) {
            if (error != null) {
               AppUtilsKt.reportThrowable(error, true, true);
               DownloadsView currentView = (DownloadsView) ((BasePresenter)DownloadsPresenter.this).getView();
               if (currentView != null) {
                  currentView.setProgressVisible(false);
               }

               currentView = (DownloadsView) ((BasePresenter)DownloadsPresenter.this).getView();
               if (currentView != null) {
                  currentView.showError(R.string.importFailedMessage, "");
               }

            } else {
               Integer messageRes = (Integer) result.getValue();
               DownloadsView currentView = (DownloadsView) ((BasePresenter)DownloadsPresenter.this).getView();
               if (currentView != null) {
                  currentView.setProgressVisible(false);
               }

               if (messageRes != null) {
                  messageRes.intValue();
                  if (messageRes.intValue() == R.string.importSucceededMessage) {
                     DownloadsPresenter.this.savePath(zipPath);
                  } else {
                     currentView = (DownloadsView) ((BasePresenter)DownloadsPresenter.this).getView();
                     if (currentView != null) {
                        currentView.showError(messageRes, "");
                     }
                  }
               }

            }
         }
      })), "crossinline block: () -> T,\n        crossinline callback: (T?) -> Unit,\n        crossinline onError: (Throwable) -> Unit,\n): Disposable {\n   return Single.fromCallable {\n      return@fromCallable block().toNullableObject()\n   }.subscribeOn(Schedulers.io())\n      .observeOn(AndroidSchedulers.mainThread())\n      .subscribe { result, error ->\n         if (error != null) {\n            onError(error)\n         } else {\n            callback(result.value)\n         }\n      }");
   }

   /**
    * Refuses to open the picker only when hasStoragePermission returns false, in which case it
    * shows the permission error and the dialog. With no activity the result is null, which does
    * not equal false, so the picker branch runs. Request code 111 stands for pictures and 112 for
    * sounds, matching the switch in onActivityResult.
    */
   private final void launchPicker(DownloadsType type) {
      FragmentActivity activity = this.getActivity();
      if (Intrinsics.areEqual(activity != null ? ContextUtilsKt.hasStoragePermission(activity) : null, false)) {
         DownloadsView view = (DownloadsView) this.getView();
         if (view != null) {
            view.showError(R.string.allow_permission, "");
         }

         activity = this.getActivity();
         if (activity != null) {
            ContextUtilsKt.showLogoutConfirmDialog(activity, null);
         }

      } else {
         int requestCode;
         switch(type) {
         case PICTURES:
            requestCode = 111;
            break;
         case SOUNDS:
            requestCode = 112;
            break;
         default:
            throw new NoWhenBranchMatchedException();
         }
         Intent intent;
         // The PICK target URI depends on whether external storage is mounted, but the action is
         // then replaced by GET_CONTENT with the application/zip type.
         if (Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
            intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
         } else {
            intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.INTERNAL_CONTENT_URI);
         }
         intent.setType("application/zip");
         intent.setAction("android.intent.action.GET_CONTENT");
         intent.putExtra("return-data", true);
         intent.addFlags(1);
         DownloadsView view2 = (DownloadsView) this.getView();
         if (view2 != null) {
            view2.startActivityForResult(intent, requestCode);
         }

      }
   }

   /**
    * Writable folders go to confirmFolder for the import-or-keep choice. For a folder that cannot
    * be written, a false permission check shows the permission dialog; otherwise confirmUseFolder
    * offers to use the folder as it is. As in launchPicker, a missing activity does not count as
    * false and leads to confirmUseFolder.
    */
   private final void onFileChosen(File file) {
      if (file.canWrite()) {
         this.confirmFolder(file);
      } else {
         FragmentActivity activity = this.getActivity();
         if (Intrinsics.areEqual(activity != null ? ContextUtilsKt.hasStoragePermission(activity) : null, false)) {
            activity = this.getActivity();
            if (activity != null) {
               ContextUtilsKt.showLogoutConfirmDialog(activity, null);
            }
         } else {
            this.confirmUseFolder(file);
         }

      }
   }

   /**
    * The activity is passed both as the context and as the activity, and this presenter receives
    * the PickiT callbacks.
    */
   private final void createPicker(FragmentActivity activity) {
      this.picker = new PickiT(activity, this, activity);
   }

   /**
    * Used only by savePath. The OK label sits on the negative button, which runs
    * BaseActivityCallback to kill the app; the positive button labelled warning has no callback.
    */
   private final void showMessageDialog(final int messageRes) {
      DownloadsView view = (DownloadsView) this.getView();
      if (view != null) {
         view.showDialog(null, messageRes, (Function1)(new Function1() {
            @Override
            public Object invoke(Object dialog) {
               this.onDialog((MaterialDialog) dialog);
               return Unit.INSTANCE;
            }

            public final void onDialog(MaterialDialog $this$showDialog) {
               Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
               $this$showDialog.positiveButton(R.string.warning, null, null);
               $this$showDialog.negativeButton(R.string.ok, null, new BaseActivityCallback(DownloadsPresenter.this));
            }
         }));
      }
   }

   /**
    * Without storage permission it only shows the permission dialog. Otherwise it opens a folder
    * chooser rooted at external storage that lists only writable entries, waits for the select
    * button and allows creating folders. The chosen folder is rejected if it equals the stored
    * location, reported by toast if it does not exist, and otherwise passed to onFileChosen.
    */
   private final void chooseFolder(final FragmentActivity activity) {
      if (!ContextUtilsKt.hasStoragePermission(activity)) {
         ContextUtilsKt.showLogoutConfirmDialog(activity, null);
      } else {
         File rootDir = Environment.getExternalStorageDirectory();
         MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
         dialog.positiveButton(R.string.selectDirectory, null, null);
         DialogFolderChooserExtKt.folderChooser(dialog, activity, rootDir, WritableFileFilter.INSTANCE, true, com.afollestad.materialdialogs.files.R.string.files_default_empty_text, true, null, (Function2)(new Function2() {
            @Override
            public Object invoke(Object chooserDialog, Object chosen) {
               this.onDialog((MaterialDialog) chooserDialog, (File) chosen);
               return Unit.INSTANCE;
            }

            public final void onDialog(MaterialDialog $noName_0, File file) {
               Intrinsics.checkNotNullParameter($noName_0, "$noName_0");
               Intrinsics.checkNotNullParameter(file, "file");
               // This is exact string equality, so a subfolder of the current location passes
               // here. Such a folder is caught later only by FolderSelectAction's prefix check,
               // and only if the user picks Yes.
               if (Intrinsics.areEqual(file.getAbsolutePath(), AppPreferencesNonBackup.INSTANCE.getAppStorageLocation2())) {
                  DownloadsPresenter.this.showError(R.string.currentDirectoryError);
               } else if (file.exists()) {
                  DownloadsPresenter.this.onFileChosen(file);
               } else {
                  ToastHelper.showToast(activity, R.string.directoryNotExist);
               }

            }
         }));
         dialog.show();
      }
   }

   private final void showError(int messageRes) {
      DownloadsView view = (DownloadsView) this.getView();
      if (view != null) {
         view.showError(messageRes, "");
      }

   }

   /**
    * Reached from the input dialog's help button through ShowHelpAction. Open runs
    * OpenStorageHelpAction; Cancel has no callback.
    */
   private final void showHelpDialog() {
      DownloadsView view = (DownloadsView) this.getView();
      if (view != null) {
         view.showDialog(R.string.help, R.string.importHelp, (Function1)(new Function1() {
            @Override
            public Object invoke(Object dialog) {
               this.onDialog((MaterialDialog) dialog);
               return Unit.INSTANCE;
            }

            public final void onDialog(MaterialDialog $this$showDialog) {
               Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
               $this$showDialog.positiveButton(R.string.openBtn, null, new OpenStorageHelpAction(DownloadsPresenter.this));
               $this$showDialog.negativeButton(R.string.cancel, null, null);
            }
         }));
      }
   }

   /**
    * Builds the message from two string resources with the absolute path between them, one item
    * per line. FolderConfirmDialog then sets up the Yes, No and Cancel buttons. Nothing is shown
    * without an activity, because the strings are read through it.
    */
   private final void confirmFolder(final File file) {
      FragmentActivity it = this.getActivity();
      if (it != null) {
         String message = it.getString(R.string.request_dir_is_selected) + "\n" + file.getAbsolutePath() + "\n" + it.getString(R.string.request_confirm_dir);
         DownloadsView view = (DownloadsView) this.getView();
         if (view != null) {
            view.showConfirmDialog(it.getString(R.string.change_dir), message, new FolderConfirmDialog(file, this, it));
         }
      }

   }

   /**
    * Yes saves the folder through SavePathAction, with no import and no sound copy; No has no
    * callback.
    */
   private final void confirmUseFolder(final File file) {
      DownloadsView view = (DownloadsView) this.getView();
      if (view != null) {
         view.showDialog(R.string.usePath, R.string.useCurrentDirectoryDialog, (Function1)(new Function1() {
            @Override
            public Object invoke(Object dialog) {
               this.onDialog((MaterialDialog) dialog);
               return Unit.INSTANCE;
            }

            public final void onDialog(MaterialDialog $this$showDialog) {
               Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
               $this$showDialog.positiveButton(R.string.yes, null, new SavePathAction(DownloadsPresenter.this, file));
               $this$showDialog.negativeButton(R.string.no, null, null);
            }
         }));
      }

   }

   /**
    * PickiT calls this when it begins resolving a picked URI; progress is hidden and the outcome
    * handled in PickiTonCompleteListener.
    */
   @Override
   public void PickiTonStartListener() {
      DownloadsView view = (DownloadsView) this.getView();
      if (view != null) {
         // mask 1: the flag takes its default value
         DownloadsView.DefaultImpls.setProgressVisible$default(view, false, 1, null);
      }

   }

   @Override
   public WeakReference<DownloadsView> getViewRef() {
      return this.viewReference;
   }

   /**
    * Opens the downloads page through openUrl, and does nothing when no activity is attached.
    */
   @Override
   public void openDownloadsSite() {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         ContextUtilsKt.openUrl(activity, "https://vocabulary-app.example/downloads");
      }

   }

   @Override
   public void pickSounds() {
      this.launchPicker(DownloadsType.SOUNDS);
   }

   /**
    * Routes request codes 111 and 112 from launchPicker to handlePickResult with their matching
    * type and ignores every other code. It returns false for every request code.
    */
   @Override
   public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      switch(requestCode) {
      case 111:
         this.handlePickResult(DownloadsType.PICTURES, resultCode, data);
         break;
      case 112:
         this.handlePickResult(DownloadsType.SOUNDS, resultCode, data);
      }

      return false;
   }

   /**
    * Left empty; the resolved path arrives through PickiTonCompleteListener instead.
    */
   @Override
   public void PickiTonUriReturned() {
   }

   /**
    * Accepts the path only when PickiT marks it valid, it is non-null and getFileExtension returns
    * a value equal to .zip ignoring case; the path is then extracted by importZip under
    * selectedType. Example: an extension of .ZIP passes, while .rar or a null extension hides
    * progress and shows the invalid-file error. An invalid result or null path shows the
    * unsupported-file error.
    */
   @Override
   public void PickiTonCompleteListener(String path, boolean isLocal, boolean isRemote, boolean isValid, String displayName) {
      String ext;
      if (isValid && path != null) {
         ext = AppUtilsKt.getFileExtension(path);
         boolean isZip;
         if (ext == null) {
            isZip = false;
         } else {
            isZip = StringsKt.compareTo(ext, ".zip", true) == 0;
         }

         if (isZip) {
            this.importZip(this.selectedType, path);
         } else {
            DownloadsView view = (DownloadsView) this.getView();
            if (view != null) {
               view.setProgressVisible(false);
            }

            view = (DownloadsView) this.getView();
            if (view != null) {
               view.showError(R.string.invalidPickerFileError, "");
            }
         }
      } else {
         DownloadsView view = (DownloadsView) this.getView();
         if (view != null) {
            view.setProgressVisible(false);
         }

         view = (DownloadsView) this.getView();
         if (view != null) {
            view.showError(R.string.unsupportedPickedFileError, "");
         }
      }

   }

   /**
    * PickiT progress updates are ignored.
    */
   @Override
   public void PickiTonProgressUpdate(int progress) {
   }

   @Override
   public void pickPictures() {
      this.launchPicker(DownloadsType.PICTURES);
   }

   /**
    * Shows the stored location in the view and creates the PickiT instance. Until this runs with a
    * non-null activity, picker stays null and pick results are not resolved.
    */
   @Override
   public void onAttach(FragmentActivity activity) {
      super.onAttach(activity);
      DownloadsView view = (DownloadsView) this.getView();
      if (view != null) {
         view.showSavePath(AppPreferencesNonBackup.INSTANCE.getAppStorageLocation2());
      }

      if (activity != null) {
         this.createPicker(activity);
      }

   }

   /**
    * Takes the app folder from StoragePaths.appName, creates it and any missing parents, then
    * treats it as if the user had chosen it.
    */
   @Override
   public void onFolderRequested() {
      File folder = new File(StoragePaths.appName.getPath());
      if (!folder.exists()) {
         folder.mkdirs();
      }

      this.onFileChosen(folder);
   }

   /**
    * Opens an input dialog whose PagingState label holds the current storage location. It offers
    * three ways on: typing a path, the file-browser button bound to ChooseFolderAction and the
    * help button bound to ShowHelpAction.
    */
   @Override
   public void showEditFolderDialog() {
      PagingState inputDialog = new PagingState(R.string.localDirectoryStorage);
      inputDialog.setStart(R.string.save_dir);
      inputDialog.setEnd(R.string.manually_write_path);
      inputDialog.setLabel(AppPreferencesNonBackup.INSTANCE.getAppStorageLocation2());
      inputDialog.setSize(1);
      inputDialog.setStep(1);
      inputDialog.setLimit(R.string.current_path);
      inputDialog.setFlagged(false);
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         InputDialogHelper.INSTANCE.showInputDialog(activity, inputDialog, (Function1)(new Function1() {
            @Override
            public Object invoke(Object dialog) {
               this.onDialog((MaterialDialog) dialog);
               return Unit.INSTANCE;
            }

            public final void onDialog(MaterialDialog $this$showDialog) {
               Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
               $this$showDialog.negativeButton(R.string.fileBrowser, null, new ChooseFolderAction(DownloadsPresenter.this));
               $this$showDialog.neutralButton(R.string.help, null, new ShowHelpAction(DownloadsPresenter.this));
            }
         }), (Function2)(new Function2() {
            @Override
            public Object invoke(Object dialog, Object input) {
               this.onAction((MaterialDialog) dialog, (String) input);
               return Unit.INSTANCE;
            }

            // Input whose absolute path equals the stored location shows currentPathInputError and
            // dismisses the dialog. Otherwise the folder is created if missing; once it exists it
            // goes to onFileChosen and the dialog is dismissed. If it still does not exist, or a
            // step throws (the exception is reported), invalidInputError is shown and dismiss is
            // not called.
            public final void onAction(MaterialDialog $this$showDialog, String input) {
               Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
               Intrinsics.checkNotNullParameter(input, "input");

               try {
                  File pathFile = new File(input);
                  if (Intrinsics.areEqual(pathFile.getAbsolutePath(), AppPreferencesNonBackup.INSTANCE.getAppStorageLocation2())) {
                     DownloadsPresenter.this.showError(R.string.currentPathInputError);
                     $this$showDialog.dismiss();
                     return;
                  }

                  if (!pathFile.exists()) {
                     pathFile.mkdirs();
                  }

                  if (pathFile.exists()) {
                     DownloadsPresenter.this.onFileChosen(pathFile);
                     $this$showDialog.dismiss();
                     return;
                  }
               } catch (Exception e) {
                  AppUtilsKt.reportThrowable(e, false, true);
               }

               DownloadsPresenter.this.showError(R.string.invalidInputError);
            }
         }));
      }
   }
}
