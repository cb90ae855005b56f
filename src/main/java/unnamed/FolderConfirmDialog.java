package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;

import java.io.File;

import kotlin.Unit;

/**
 * Builds the three choices for a writable folder. Yes imports archives from the folder. No copies
 * the bundled sounds and uses the folder as the location. Cancel does nothing.
 */
final class FolderConfirmDialog extends LambdaBase implements Function1 {
   final File file;
   final DownloadsPresenter presenter;
   final FragmentActivity activity;

   public final void onDialog(MaterialDialog $this$showDialog) {
      Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
      MaterialDialog.v($this$showDialog, R.string.yes, null, new FolderSelectAction(this.file, presenter), 2, null);
      MaterialDialog.p($this$showDialog, R.string.no, null, new ConfirmPathAction(this.activity, presenter, this.file), 2, null);
      MaterialDialog.r($this$showDialog, R.string.cancel, null, null, 6, null);
   }

   @Override
   public Object invoke(Object dialog) {
      this.onDialog((MaterialDialog) dialog);
      return Unit.INSTANCE;
   }

   FolderConfirmDialog(File file, DownloadsPresenter presenter, FragmentActivity activity) {
      super(1);
      this.file = file;
      this.presenter = presenter;
      this.activity = activity;
   }
}
