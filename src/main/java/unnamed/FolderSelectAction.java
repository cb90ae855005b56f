/*
 * Yes-button callback of the change-directory confirmation. It passes the chosen folder's absolute
 * path to the presenter's importArchive, which extracts from it and, on success, saves that path
 * as the storage location. If the folder lies under the current storage location, it shows
 * appStorageDirectoryError instead.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import java.io.File;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class FolderSelectAction extends Lambda implements Function1 {
   final File file;
   final DownloadsPresenter presenter;

   public final void onAction(MaterialDialog it) {
      Intrinsics.checkNotNullParameter(it, "it");
      String absolutePath = this.file.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
      // This is a plain case-sensitive string prefix test. With a stored location of /sdcard/App,
      // both /sdcard/App/sub and /sdcard/AppOld are refused, while /sdcard/other is imported.
      if (!StringsKt.startsWith(absolutePath, AppPreferencesNonBackup.INSTANCE.getAppStorageLocation2(), false)) {
         DownloadsPresenter target = this.presenter;
         String path = this.file.getAbsolutePath();
         Intrinsics.checkNotNullExpressionValue(path, "file.absolutePath");
         DownloadsPresenter.access$importArchive(target, path);
      } else {
         DownloadsPresenter.access$showError(this.presenter, R.string.appStorageDirectoryError);
      }

   }

   @Override
   public Object invoke(Object it) {
      this.onAction((MaterialDialog) it);
      return Unit.INSTANCE;
   }

   FolderSelectAction(File file, DownloadsPresenter presenter) {
      super(1);
      this.file = file;
      this.presenter = presenter;
   }
}
