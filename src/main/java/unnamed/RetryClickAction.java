package unnamed;

import com.dordario.eew.view.billing.fragment.BillingView;

final class RetryClickAction extends LambdaBase implements kn0 {
    final PurchaseFlowPresenter presenter;

    RetryClickAction(PurchaseFlowPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object obj) {
        onClick((com.afollestad.materialdialogs.b) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void onClick(com.afollestad.materialdialogs.b it) {
        go0.e(it, "it");
        BillingView view = this.presenter.getBillingView();
        if (view != null) {
            view.showLoadingDialog();
        }
    }
}
