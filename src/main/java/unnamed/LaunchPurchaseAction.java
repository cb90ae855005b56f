/*
 * Zero-argument callback that PurchaseFlowPresenter passes to connect; once a Connected state
 * arrives, it launches the purchase flow for the stored request on the stored presenter and
 * returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LaunchPurchaseAction extends Lambda implements Function0 {
    final PurchaseFlowPresenter presenter;
    final ir.cafebazaar.poolakey.request.PurchaseRequest request;

    LaunchPurchaseAction(PurchaseFlowPresenter presenter, ir.cafebazaar.poolakey.request.PurchaseRequest request) {
        super(0);
        this.presenter = presenter;
        this.request = request;
    }

    public final void launch() {
        this.presenter.launchPurchaseFlow(this.request);
    }

    @Override
    public Object invoke() {
        launch();
        return kotlin.Unit.INSTANCE;
    }
}
