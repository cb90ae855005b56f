/*
 * Button callback that opens the folder browser. It fetches the presenter's activity and starts
 * chooseFolder with it when one is attached, then dismisses the dialog it was invoked from in
 * either case. It is bound to the file-browser button of the edit-folder input dialog.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class ChooseFolderAction extends Lambda implements Function1 {
   final DownloadsPresenter presenter;

   public final void onAction(MaterialDialog dialog) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      FragmentActivity activity = DownloadsPresenter.access$getActivity(this.presenter);
      if (activity != null) {
         DownloadsPresenter.access$chooseFolder(this.presenter, activity);
      }

      dialog.dismiss();
   }

   @Override
   public Object invoke(Object dialog) {
      this.onAction((MaterialDialog) dialog);
      return Unit.INSTANCE;
   }

   ChooseFolderAction(DownloadsPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }
}
