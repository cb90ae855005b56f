/*
 * Button callback that keeps a chosen folder as the storage location without importing from it. It
 * first runs SoundAssetCopier.copySounds with the captured activity. It then passes the folder's
 * absolute path to the presenter's savePath, which shows the path, stores it in preferences and
 * opens the follow-up dialogs. FolderConfirmDialog binds it to the No button.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.util.SoundAssetCopier;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class ConfirmPathAction extends Lambda implements Function1 {
   final FragmentActivity activity;
   final DownloadsPresenter presenter;
   final File file;

   public final void onAction(MaterialDialog it) {
      Intrinsics.checkNotNullParameter(it, "it");
      SoundAssetCopier.copySounds(this.activity);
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

   ConfirmPathAction(FragmentActivity activity, DownloadsPresenter presenter, File file) {
      super(1);
      this.activity = activity;
      this.presenter = presenter;
      this.file = file;
   }
}
