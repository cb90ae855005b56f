/*
 * Turns the note typed in the export dialog into a backup file in StoragePaths.getBackupPath and
 * starts the presenter's export. If a file with that name already exists it shows an info message
 * instead and does not export.
 */
package com.dordario.eew.view.settings.backup.fragment;

import com.dordario.eew.util.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

import unnamed.DialogHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ExportNameCallback extends Lambda implements Function1 {
   final BackupPresenterImpl presenter;

   ExportNameCallback(final BackupPresenterImpl presenter) {
      super(1);
      this.presenter = presenter;
   }

   public final void onNameEntered(String saveNote) {
      Intrinsics.checkNotNullParameter(saveNote, "note");
      String backupFolderPath = StoragePaths.getBackupPath();
      File backupFolder = new File(backupFolderPath);
      // Creates the backup folder if it is missing so that the later copy has a writable parent.
      if (!backupFolder.exists() || !backupFolder.isDirectory()) {
         backupFolder.mkdirs();
      }

      Date now = new Date();
      Locale locale = Locale.ENGLISH;
      String date = (new SimpleDateFormat("yyyy-MM-dd", locale)).format(now);
      String label;
      // An empty note becomes "Manual", so a blank entry gives "backup-<yyyy-MM-dd>-Manual" and
      // the note "work" gives "backup-<yyyy-MM-dd>-work".
      if (saveNote.length() == 0) {
         label = "Manual";
      } else {
         label = saveNote;
      }

      Object[] args = new Object[]{date, label};
      String fileName = String.format(locale, "backup-%s-%s", Arrays.copyOf(args, args.length));
      Intrinsics.checkNotNullExpressionValue(fileName, "java.lang.String.format(locale, format, *args)");
      File backupFile = new File(StoragePaths.getBackupPath(), fileName);
      // Two exports on the same day with the same note produce the same name; this check stops the
      // second before copyTo would fail on it.
      if (backupFile.exists()) {
         BackupView view = BackupPresenterImpl.viewOf(this.presenter);
         if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886180, (String)null, 2, (Object)null);
         }
      } else {
         BackupPresenterImpl.startExport(this.presenter, backupFile);
      }

   }

   @Override
   public Object invoke(Object note) {
      this.onNameEntered((String)note);
      return Unit.INSTANCE;
   }
}
