/*
 * A fragment base that sends its hooks to a presenter the subclass supplies. The drawer check
 * returns the presenter's cancelRefresh result, and loading changes are ignored. dismiss shows an
 * alert dialog whose confirm action asks the presenter to reload.
 */
package unnamed;

import com.dordario.eew.view.base.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Fragment bound to a presenter; a back press is consumed when the presenter stops a refresh.
 */
public abstract class BasePresenterFragment<P extends Presenter> extends BaseFragment implements ProgressView2 {
   public abstract P getPresenter();

   @Override
   public boolean isDrawerEnabled() {
      return this.getPresenter().cancelRefresh();
   }

   @Override
   public void setLoading(boolean loading) {
   }

   @Override
   public void dismiss() {
      // The zero-argument action given to the dialog. Invoking it calls reload on whatever
      // presenter getPresenter returns at that moment.
      final class AlertAction extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            this.confirm();
            return Unit.INSTANCE;
         }

         public final void confirm() {
            BasePresenterFragment.this.getPresenter().reload();
         }

         AlertAction() {
            super(0);
         }
      }

      DialogExtensions.showFragmentAlertDialog(this, new AlertAction());
   }
}
