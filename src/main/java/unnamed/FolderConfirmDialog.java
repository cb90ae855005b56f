/*
 * Sets up the three buttons of the change-directory confirmation that confirmFolder shows for a
 * writable folder. Yes runs FolderSelectAction, which imports from the folder. No runs
 * ConfirmPathAction, which copies sounds and saves the folder as the storage location. Cancel has
 * no action. All three buttons share the same file and presenter, and No also receives the
 * activity it needs for copying.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class FolderConfirmDialog extends Lambda implements Function1 {
   final File file;
   final DownloadsPresenter presenter;
   final FragmentActivity activity;

   public final void onDialog(MaterialDialog $this$showDialog) {
      Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
      $this$showDialog.positiveButton(R.string.yes, null, new FolderSelectAction(this.file, presenter));
      $this$showDialog.negativeButton(R.string.no, null, new ConfirmPathAction(this.activity, presenter, this.file));
      $this$showDialog.neutralButton(R.string.cancel, null, null);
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
