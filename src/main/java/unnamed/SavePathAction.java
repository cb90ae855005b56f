/*
 * Yes-button callback of the use-folder dialog, which is shown for a folder that cannot be
 * written. It passes the folder's absolute path to the presenter's savePath, which displays it,
 * stores it as the storage location and opens the follow-up dialogs. There is no import and no
 * sound copy.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import kotlin.Unit;

final class SavePathAction extends Lambda implements Function1 {
   final DownloadsPresenter presenter;
   final File file;

   public final void onAction(MaterialDialog it) {
      Intrinsics.checkNotNullParameter(it, "it");
      DownloadsPresenter target = this.presenter;
      String path = this.file.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(path, "file.absolutePath");
      DownloadsPresenter.access$savePath(target, path);
   }

   @Override
   public Object invoke(Object it) {
      this.onAction((MaterialDialog) it);
      return Unit.INSTANCE;
   }

   SavePathAction(DownloadsPresenter presenter, File file) {
      super(1);
      this.presenter = presenter;
      this.file = file;
   }
}
