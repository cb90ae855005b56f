package unnamed;

final class LaunchPurchaseAction extends LambdaBase implements zm0 {
    final PurchaseFlowPresenter presenter;
    final rl0 request;

    LaunchPurchaseAction(PurchaseFlowPresenter presenter, rl0 request) {
        super(0);
        this.presenter = presenter;
        this.request = request;
    }

    public final void launch() {
        this.presenter.launchPurchaseFlow(this.request);
    }

    @Override
    public Object a() {
        launch();
        return kotlin.Unit.INSTANCE;
    }
}
