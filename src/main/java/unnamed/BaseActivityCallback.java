/*
 * Button callback that shuts the app down. When invoked with the dialog, it asks the presenter for
 * its current activity and calls killApp only if that activity is a BaseActivity; with no
 * activity, or any other activity type, it does nothing. DownloadsPresenter attaches it to the OK
 * button of the message shown after a storage path is saved.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordario.eew.view.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BaseActivityCallback extends Lambda implements Function1 {
   final DownloadsPresenter presenter;

   public final void onAction(MaterialDialog it) {
      Intrinsics.checkNotNullParameter(it, "it");
      FragmentActivity activity = DownloadsPresenter.access$getActivity(this.presenter);
      BaseActivity baseActivity;
      if (activity instanceof BaseActivity) {
         baseActivity = (BaseActivity)activity;
      } else {
         baseActivity = null;
      }

      if (baseActivity != null) {
         baseActivity.killApp();
      }

   }

   @Override
   public Object invoke(Object it) {
      this.onAction((MaterialDialog) it);
      return Unit.INSTANCE;
   }

   BaseActivityCallback(DownloadsPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }
}
