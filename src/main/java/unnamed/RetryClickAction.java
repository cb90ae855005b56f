/*
 * Positive-button handler for the dialog built in showRetryDialog; a click asks the presenter's
 * billing view to show its loading dialog.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.dordario.eew.view.billing.fragment.BillingView;

final class RetryClickAction extends Lambda implements Function1 {
    final PurchaseFlowPresenter presenter;

    RetryClickAction(PurchaseFlowPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object obj) {
        onClick((com.afollestad.materialdialogs.MaterialDialog) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void onClick(com.afollestad.materialdialogs.MaterialDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        BillingView view = this.presenter.getBillingView();
        // getBillingView can return null, and then the click does nothing.
        if (view != null) {
            view.showLoadingDialog();
        }
    }
}
