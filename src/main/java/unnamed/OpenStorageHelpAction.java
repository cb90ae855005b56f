/*
 * Open-button callback of the storage help dialog. It opens the external-storage help web page
 * through openUrl, using the presenter's current activity, and does nothing when no activity is
 * attached.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

final class OpenStorageHelpAction extends Lambda implements Function1 {
   final DownloadsPresenter presenter;

   public final void onAction(MaterialDialog it) {
      Intrinsics.checkNotNullParameter(it, "it");
      FragmentActivity activity = DownloadsPresenter.access$getActivity(this.presenter);
      if (activity != null) {
         ContextUtilsKt.openUrl(activity, "https://vocabulary-app.example/external-storage-help/");
      }

   }

   @Override
   public Object invoke(Object it) {
      this.onAction((MaterialDialog) it);
      return Unit.INSTANCE;
   }

   OpenStorageHelpAction(DownloadsPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }
}
