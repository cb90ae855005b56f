/*
 * Help-button callback of the edit-folder input dialog. It opens the storage help dialog through
 * the presenter's showHelpDialog, then dismisses the input dialog it came from.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

final class ShowHelpAction extends Lambda implements Function1 {
   final DownloadsPresenter presenter;

   public final void onAction(MaterialDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      DownloadsPresenter.access$showHelpDialog(this.presenter);
      dialog.dismiss();
   }

   @Override
   public Object invoke(Object dialog) {
      this.onAction((MaterialDialog) dialog);
      return Unit.INSTANCE;
   }

   ShowHelpAction(DownloadsPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }
}
