package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.billing.fragment.BillingFragment;
import com.dordario.eew.view.billing.fragment.BillingView;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;

import io.reactivex.rxjava3.core.Completable;
import ir.cafebazaar.poolakey.exception.BazaarNotFoundException;
import ir.cafebazaar.poolakey.exception.DisconnectException;
import ir.cafebazaar.poolakey.rx3.PurchaseCanceledException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PurchaseFlowPresenter implements PurchaseContract {
    private ir.cafebazaar.poolakey.b connectionResult;
    private ir.cafebazaar.poolakey.d paymentClient;
    private tg0 subscription;
    private final PurchaseView view;
    private final ListHelper listHelper;
    private final PurchaseCallback serverChecker;

    public PurchaseFlowPresenter(PurchaseView presenter, ListHelper listHelper, PurchaseCallback serverChecker) {
        go0.e(presenter, "presenter");
        go0.e(listHelper, "listHelper");
        go0.e(serverChecker, "serverChecker");
        this.view = presenter;
        this.listHelper = listHelper;
        this.serverChecker = serverChecker;
    }

    private final void onFlowFinished() {
    }

    private final void onPurchasesLoaded(List<ir.cafebazaar.poolakey.entity.a> list) {
        this.view.showProgress(true, 2131886224);
        ArrayList<PurchaseItemModel> arrayList = new ArrayList<>(kotlin.collections.h.l(list, 10));
        for (ir.cafebazaar.poolakey.entity.a purchase : list) {
            PurchaseItemModel purchaseItemModel = new PurchaseItemModel(purchase.b());
            purchaseItemModel.setStoreName("samplestore");
            purchaseItemModel.setPurchaseData(purchase.a());
            arrayList.add(purchaseItemModel);
        }
        savePurchases(arrayList);
        this.serverChecker.verifyPurchases(arrayList);
    }

    private final void onPurchasesResult(List<ir.cafebazaar.poolakey.entity.a> purchases) {
        if (purchases.isEmpty()) {
            BillingView billingView = getBillingView();
            if (billingView != null) {
                DialogHelper.defaults.showMessage(billingView, 2131886231, null, 2, null);
            }
            hideLoading();
            return;
        }
        onPurchasesLoaded(purchases);
    }

    private final void queryPurchases() {
        ir.cafebazaar.poolakey.d client = this.paymentClient;
        io.reactivex.rxjava3.core.z<List<ir.cafebazaar.poolakey.entity.a>> purchasesQuery = null;

        if (client != null) {
            purchasesQuery = ir.cafebazaar.poolakey.rx3.f.d(client);

        }
        if (purchasesQuery != null) {
            io.reactivex.rxjava3.core.z scheduledQuery = AppUtilsKt.applyIoSchedulersSingle(purchasesQuery);
            if (scheduledQuery != null) {
                final PurchaseFlowPresenter purchaseFlowPresenter = this;
                scheduledQuery.i(new ch0<List<ir.cafebazaar.poolakey.entity.a>>() {
                    @Override
                    public final void accept(List<ir.cafebazaar.poolakey.entity.a> list) {
                        PurchaseFlowPresenter.onPurchasesQueried(purchaseFlowPresenter, list);
                    }
                }, new ch0<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        PurchaseFlowPresenter.onPurchasesQueryFailed(purchaseFlowPresenter, error);
                    }
                });
            }
        }
    }

    private static final void onPurchasesQueried(PurchaseFlowPresenter this$0, List list) {
        go0.e(this$0, "this$0");
        go0.d(list, "it");
        this$0.onPurchasesResult(list);
    }

    private static final void onPurchasesQueryFailed(PurchaseFlowPresenter this$0, Throwable it) {
        go0.e(this$0, "this$0");
        go0.d(it, "it");
        AppUtilsKt.reportThrowableDefault$default(it, false, false, 3, null);
        this$0.handleFailure(it);
    }

    private final void startPurchase() {
        final class StartPurchaseAction extends LambdaBase implements kn0 {
            StartPurchaseAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                run((Context) obj);
                return kotlin.Unit.INSTANCE;
            }

            public final void run(Context runWithContext) {
                rl0 request;
                ir.cafebazaar.poolakey.b connectionResult;
                ir.cafebazaar.poolakey.c state;
                go0.e(runWithContext, "$this$runWithContext");
                PurchaseFlowPresenter.this.getPresenter().showProgress(true, 2131886313);
                request = PurchaseFlowPresenter.this.buildPurchaseRequest(runWithContext);
                if (request == null) {
                    return;
                }
                connectionResult = PurchaseFlowPresenter.this.connectionResult;
                if (connectionResult == null) {
                    state = null;
                } else {
                    state = connectionResult.getState();
                }
                if (state instanceof ir.cafebazaar.poolakey.c.a) {
                    PurchaseFlowPresenter.this.launchPurchaseFlow(request);
                } else {
                    PurchaseFlowPresenter.this.connect(new LaunchPurchaseAction(PurchaseFlowPresenter.this, request));
                }
            }
        }
        runWithContext(new StartPurchaseAction());
    }

    final void launchPurchaseFlow(rl0 request) {
        BillingView billingView = getBillingView();
        if (billingView != null) {
            BillingFragment billingFragment = billingView.asBillingFragment();
            if (billingFragment != null) {
                ir.cafebazaar.poolakey.d client = this.paymentClient;
                Completable purchaseFlow = client != null ? ir.cafebazaar.poolakey.rx3.f.m(client, billingFragment, request) : null;
                if (purchaseFlow != null) {
                    Completable scheduledFlow = AppUtilsKt.applyIoSchedulersCompletable(purchaseFlow);
                    if (scheduledFlow != null) {
                        final PurchaseFlowPresenter purchaseFlowPresenter = this;
                        scheduledFlow.subscribe(new xg0() {
                            @Override
                            public final void run() {
                                PurchaseFlowPresenter.onPurchaseFlowCompleted(purchaseFlowPresenter);
                            }
                        }, new ch0<Throwable>() {
                            @Override
                            public final void accept(Throwable error) {
                                PurchaseFlowPresenter.onPurchaseFlowFailed(purchaseFlowPresenter, error);
                            }
                        });
                    }
                }
            }
        }
    }

    private static final void onPurchaseFlowCompleted(PurchaseFlowPresenter this$0) {
        go0.e(this$0, "this$0");
        this$0.onFlowFinished();
    }

    private static final void onPurchaseFlowFailed(PurchaseFlowPresenter this$0, Throwable error) {
        go0.e(this$0, "this$0");
        go0.d(error, "it");
        this$0.onServerError(error);
    }

    private final void runWithContext(kn0<? super Context, kotlin.Unit> action) {
        Context context = this.view.getContext();
        if (context != null) {
            action.invoke(context);
            return;
        }
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.defaults.showMessage(billingView, 2131886291, null, 2, null);
        }
    }

    private final void connect(final zm0<kotlin.Unit> callBack) {
        if (this.paymentClient == null) {
            buildClient();
        }
        ir.cafebazaar.poolakey.d client = this.paymentClient;
        tg0 connection = null;
        io.reactivex.rxjava3.core.q<ir.cafebazaar.poolakey.b> connectionStates = client != null ? ir.cafebazaar.poolakey.rx3.f.a(client) : null;
        if (connectionStates != null) {
            io.reactivex.rxjava3.core.q scheduledStates = AppUtilsKt.applyIoSchedulersFlowable(connectionStates);
            if (scheduledStates != null) {
                final PurchaseFlowPresenter purchaseFlowPresenter = this;
                connection = scheduledStates.subscribe(new ch0<ir.cafebazaar.poolakey.b>() {
                    @Override
                    public final void accept(ir.cafebazaar.poolakey.b state) {
                        PurchaseFlowPresenter.onConnectionUpdate(purchaseFlowPresenter, callBack, state);
                    }
                }, new ch0<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        PurchaseFlowPresenter.onConnectionError(purchaseFlowPresenter, error);
                    }
                }, new xg0() {
                    @Override
                    public final void run() {
                        PurchaseFlowPresenter.onConnectionClosed(purchaseFlowPresenter);
                    }
                });
            }
        }
        this.subscription = connection;
    }

    private static final void onConnectionUpdate(PurchaseFlowPresenter this$0, zm0 callBack, ir.cafebazaar.poolakey.b it) {
        go0.e(this$0, "this$0");
        go0.e(callBack, "$callBack");
        go0.d(it, "it");
        this$0.onConnectionState(it, callBack);
    }

    private static final void onConnectionError(PurchaseFlowPresenter this$0, Throwable it) {
        go0.e(this$0, "this$0");
        go0.d(it, "it");
        this$0.onConnectFailure(it);
    }

    private static final void onConnectionClosed(PurchaseFlowPresenter this$0) {
        go0.e(this$0, "this$0");
        this$0.hideLoading();
    }

    private final void onConnectFailure(Throwable e) {
        if (e instanceof BazaarNotFoundException) {
            BillingView billingView = getBillingView();
            if (billingView != null) {
                DialogHelper.defaults.showMessage(billingView, 2131886781, null, 2, null);
            }
        } else {
            BillingView billingView = getBillingView();
            if (billingView != null) {
                DialogHelper.defaults.showMessage(billingView, 2131886625, null, 2, null);
            }
            AppUtilsKt.reportThrowableDefault$default(e, true, false, 2, null);
        }
        hideLoading();
    }

    private final void onConnectionState(ir.cafebazaar.poolakey.b result, zm0<kotlin.Unit> callBack) {
        this.connectionResult = result;
        ir.cafebazaar.poolakey.c state = result.getState();
        if (go0.a(state, ir.cafebazaar.poolakey.c.a.a)) {
            callBack.a();
        } else if (go0.a(state, ir.cafebazaar.poolakey.c.b.a)) {
            onConnectingState();
        } else if (go0.a(state, ir.cafebazaar.poolakey.c.c_2.a)) {
            showPendingError();
        }
    }

    private final void onConnectingState() {
        hideLoading();
    }

    private final void showPendingError() {
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.defaults.showMessage(billingView, 2131886625, null, 2, null);
        }
        hideLoading();
    }

    private final void showPurchaseError() {
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.defaults.showMessage(billingView, 2131886869, null, 2, null);
        }
    }

    private final String readPublicKey(Context context) {
        SoundDataHolder.Companion companion = SoundDataHolder.Companion;
        Context applicationContext = context.getApplicationContext();
        go0.d(applicationContext, "applicationContext");
        return companion.getOrCreate(applicationContext).getSoundPath(0);
    }

    private final void savePurchases(List<PurchaseItemModel> purchases) {
        AppPreferences.instance.addMarketTransactions(purchases);
    }

    private final AccountData getSecurePreferences() {
        return AppSecurePreferences.instance.getUserInfo2();
    }

    final BillingView getBillingView() {
        return this.view.getCurrentView();
    }

    private final void hideLoading() {
        PurchaseView.defaults.showProgressDefault(this.view, false, 0, 2, null);
    }

    private final void buildClient() {
        Context context = this.view.getContext();
        if (context != null) {
            String key = readPublicKey(context);
            ir.cafebazaar.poolakey.d client = new ir.cafebazaar.poolakey.d(context.getApplicationContext(), new ol0(new ConfigBuilder.KeyCheck(key), false));
            this.paymentClient = client;
            return;
        }
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.defaults.showMessage(billingView, 2131886291, null, 2, null);
        }
        AppPreferences.instance.incrementLaunchCounter();
        hideLoading();
    }

    private final rl0 buildPurchaseRequest(Context context) {
        String sku;
        Boolean keyValid;
        sku = SkuCatalog.INSTANCE.resolveSku(context);
        keyValid = validateKey(sku);
        if (keyValid == null) {
            return null;
        }
        keyValid.booleanValue();
        return new rl0(sku, 105, getSecurePreferences().getUid());
    }

    // Reports a blank key to the user and returns null; any other key gives FALSE.
    private final Boolean validateKey(String key) {
        if (kotlin.text.f.j(key)) {
            BillingView billingView = getBillingView();
            if (billingView != null) {
                DialogHelper.defaults.showMessage(billingView, 2131886612, null, 2, null);
            }
            return null;
        }
        return false;
    }

    private final void showRetryDialog() {
        DialogHelper dialogHelper = getBillingView();
        if (dialogHelper != null) {
            final class RetryDialogConfig extends LambdaBase implements kn0 {
                RetryDialogConfig() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    configure((com.afollestad.materialdialogs.b) obj);
                    return kotlin.Unit.INSTANCE;
                }

                public final void configure(com.afollestad.materialdialogs.b showDialog) {
                    go0.e(showDialog, "$this$showDialog");
                    com.afollestad.materialdialogs.b.p(showDialog, 2131886830, null, null, 6, null);
                    com.afollestad.materialdialogs.b.v(showDialog, 2131886547, null, new RetryClickAction(PurchaseFlowPresenter.this), 2, null);
                }
            }
            dialogHelper.showDialog(2131886241, 2131886240, new RetryDialogConfig());
        }
    }

    private final void handleFailure(Throwable e) {
        if (e instanceof DisconnectException) {
            connect(NoOpAction.INSTANCE);
            BillingView billingView = getBillingView();
            if (billingView != null) {
                DialogHelper.defaults.showMessage(billingView, 2131887077, null, 2, null);
            }
        } else {
            showRetryDialog();
        }
        hideLoading();
    }

    private final void onPurchaseSuccess(ir.cafebazaar.poolakey.entity.a purchase) {
        this.view.showProgress(true, 2131886225);
        checkPurchaseOnServer(purchase);
    }

    private final void checkPurchaseOnServer(ir.cafebazaar.poolakey.entity.a purchase) {
        this.serverChecker.verifyPurchase(new WeakReference<>(this.view.getContext()), purchase.b(), purchase.a());
    }

    private final void onPurchaseError(Throwable throwable) {
        if (throwable instanceof PurchaseCanceledException) {
            showCancelled();
        } else {
            showPurchaseError();
        }
        hideLoading();
        listHelper.refresh(new WeakReference<>(this.view.getContext()));
    }

    private final void showCancelled() {
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.defaults.showMessage(billingView, 2131886245, null, 2, null);
        }
    }

    private final void onServerError(Throwable e) {
        AppUtilsKt.reportThrowableDefault$default(e, true, false, 2, null);
        PurchaseView.defaults.showProgressDefault(this.view, false, 0, 2, null);
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.defaults.showMessage(billingView, 2131886291, null, 2, null);
        }
        AppPreferences.instance.incrementLaunchCounter();
    }

    @Override
    public void purchase() {
        startPurchase();
    }

    @Override
    public void loadPurchases() {
        this.view.showProgress(true, 2131886242);
        ir.cafebazaar.poolakey.b connectionResult = this.connectionResult;
        ir.cafebazaar.poolakey.c state = connectionResult == null ? null : connectionResult.getState();
        if (state instanceof ir.cafebazaar.poolakey.c.a) {
            queryPurchases();
        } else {
            final class QueryPurchasesAction extends LambdaBase implements zm0 {
                QueryPurchasesAction() {
                    super(0);
                }

                @Override
                public Object a() {
                    retry();
                    return kotlin.Unit.INSTANCE;
                }

                public final void retry() {
                    PurchaseFlowPresenter.this.queryPurchases();
                }
            }
            connect(new QueryPurchasesAction());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        ir.cafebazaar.poolakey.d client = this.paymentClient;
        if (client != null) {
            final PurchaseFlowPresenter purchaseFlowPresenter = this;

            io.reactivex.rxjava3.core.z result = ir.cafebazaar.poolakey.rx3.f.k(client, requestCode, resultCode, data);
            if (result != null) {
                result.i(new ch0<ir.cafebazaar.poolakey.entity.a>() {
                    @Override
                    public final void accept(ir.cafebazaar.poolakey.entity.a purchase) {
                        PurchaseFlowPresenter.onPurchaseResultReceived(purchaseFlowPresenter, purchase);
                    }
                }, new ch0<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        PurchaseFlowPresenter.onPurchaseResultFailed(purchaseFlowPresenter, error);
                    }
                });
            }
        }
    }

    private static final void onPurchaseResultReceived(PurchaseFlowPresenter this$0, ir.cafebazaar.poolakey.entity.a it) {
        go0.e(this$0, "this$0");
        go0.d(it, "it");
        this$0.onPurchaseSuccess(it);
    }

    private static final void onPurchaseResultFailed(PurchaseFlowPresenter this$0, Throwable it) {
        go0.e(this$0, "this$0");
        go0.d(it, "it");
        this$0.onPurchaseError(it);
    }

    @Override
    public void release() {
    }

    public final PurchaseView getPresenter() {
        return this.view;
    }
}
