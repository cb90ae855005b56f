/*
 * Acts on a folder picked in the chooser. The folder currently stored gives an info message, and
 * any other existing folder is saved through the presenter's applyFolder. A folder that does not
 * exist gets a status message.
 */
package com.dordario.eew.view.settings.backup.fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import java.io.File;

import kotlin.Unit;

import unnamed.DialogHelper;
import unnamed.ProgressView3;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FolderSelectCallback extends Lambda implements Function2 {
   final BackupPresenterImpl presenter;

   FolderSelectCallback(final BackupPresenterImpl presenter) {
      super(2);
      this.presenter = presenter;
   }

   public final void onFolderSelected(MaterialDialog dialog, File folder) {
      Intrinsics.checkNotNullParameter(dialog, "$noName_0");
      Intrinsics.checkNotNullParameter(folder, "file");
      // Plain string comparison of the absolute path with the stored location, so only an exact
      // match counts as "already selected".
      if (Intrinsics.areEqual(folder.getAbsolutePath(), AppPreferencesNonBackup.INSTANCE.getAppBackupLocation2())) {
         BackupView view = BackupPresenterImpl.viewOf(this.presenter);
         if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886811, (String)null, 2, (Object)null);
         }
      } else if (folder.exists()) {
         BackupPresenterImpl.applyFolder(this.presenter, folder);
      } else {
         ProgressView3 progressView = BackupPresenterImpl.viewOf(this.presenter);
         if (progressView != null) {
            progressView.setStatus(2131886809);
         }
      }

   }

   @Override
   public Object invoke(Object dialog, Object folder) {
      this.onFolderSelected((MaterialDialog)dialog, (File)folder);
      return Unit.INSTANCE;
   }
}
