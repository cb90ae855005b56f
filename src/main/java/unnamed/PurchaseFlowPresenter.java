/*
 * Drives in-app purchases through the poolakey Payment client and reports each outcome to a
 * PurchaseView. Callers use purchase() to buy and loadPurchases() to restore, and they forward
 * activity results to onActivityResult. Both purchase() and loadPurchases() first check the cached
 * connectionResult. If it is not Connected, connect() builds the client on demand, subscribes to
 * connection updates and runs the given callback when Connected arrives. Async results come back
 * through Rx subscriptions into small static handlers. These route to success paths, which save
 * purchases and send them to PurchaseCallback, or to error dialogs, and most paths end by hiding
 * the progress indicator.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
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
    /**
     * Last Connection emitted during connect(); its state decides whether purchase and
     * loadPurchases act at once or reconnect first. It stays null until the first emission.
     */
    private ir.cafebazaar.poolakey.Connection connectionResult;
    /**
     * Created by buildClient on the first connect. It stays null when no Context was available,
     * and then connect, launchPurchaseFlow, queryPurchases and onActivityResult all do nothing.
     */
    private ir.cafebazaar.poolakey.Payment paymentClient;
    /**
     * Disposable of the latest connection-state subscription; each connect call overwrites it,
     * with null when no client could be built.
     */
    private Disposable subscription;
    private final PurchaseView view;
    private final ListHelper listHelper;
    /**
     * Receives purchases both for verification after a purchase and for restore after a query.
     */
    private final PurchaseCallback serverChecker;

    public PurchaseFlowPresenter(PurchaseView presenter, ListHelper listHelper, PurchaseCallback serverChecker) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(listHelper, "listHelper");
        Intrinsics.checkNotNullParameter(serverChecker, "serverChecker");
        this.view = presenter;
        this.listHelper = listHelper;
        this.serverChecker = serverChecker;
    }

    private final void onFlowFinished() {
    }

    /**
     * Maps each PurchaseInfo to a PurchaseItemModel keyed by its purchase token, with the fixed
     * market value and the product id as SKU. It saves the list locally and then hands the same
     * list to serverChecker for restore. For example, two purchases yield a two-element list that
     * is saved and sent together. This method shows progress but never hides it.
     */
    private final void onPurchasesLoaded(List<ir.cafebazaar.poolakey.entity.PurchaseInfo> list) {
        this.view.showProgress(true, 2131886224);
        // collectionSizeOrDefault returns the list's size here, so the ArrayList is sized exactly
        // for one model per purchase.
        ArrayList<PurchaseItemModel> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ir.cafebazaar.poolakey.entity.PurchaseInfo purchase : list) {
            PurchaseItemModel purchaseItemModel = new PurchaseItemModel(purchase.getPurchaseToken());
            purchaseItemModel.setMarket("samplestore");
            purchaseItemModel.setSku(purchase.getProductId());
            arrayList.add(purchaseItemModel);
        }
        savePurchases(arrayList);
        this.serverChecker.restorePurchases(arrayList);
    }

    private final void onPurchasesResult(List<ir.cafebazaar.poolakey.entity.PurchaseInfo> purchases) {
        // An empty result means nothing to restore, so the user sees an info message and progress
        // is hidden instead of an empty list being saved and sent.
        if (purchases.isEmpty()) {
            BillingView billingView = getBillingView();
            if (billingView != null) {
                // Mask 2 tells the Kotlin default stub to replace the null argument with its
                // declared default.
                DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886231, null, 2, null);
            }
            hideLoading();
            return;
        }
        onPurchasesLoaded(purchases);
    }

    /**
     * Builds the purchased-products query only when a client exists and moves it onto IO
     * schedulers. The list goes to onPurchasesQueried and an error to onPurchasesQueryFailed.
     */
    private final void queryPurchases() {
        ir.cafebazaar.poolakey.Payment client = this.paymentClient;
        io.reactivex.rxjava3.core.Single<List<ir.cafebazaar.poolakey.entity.PurchaseInfo>> purchasesQuery = null;

        if (client != null) {
            purchasesQuery = ir.cafebazaar.poolakey.rx3.RxPaymentKt.getPurchasedProducts(client);

        }
        if (purchasesQuery != null) {
            io.reactivex.rxjava3.core.Single scheduledQuery = AppUtilsKt.applyIoSchedulersSingle(purchasesQuery);
            if (scheduledQuery != null) {
                final PurchaseFlowPresenter purchaseFlowPresenter = this;
                scheduledQuery.subscribe(new Consumer<List<ir.cafebazaar.poolakey.entity.PurchaseInfo>>() {
                    @Override
                    public final void accept(List<ir.cafebazaar.poolakey.entity.PurchaseInfo> list) {
                        PurchaseFlowPresenter.onPurchasesQueried(purchaseFlowPresenter, list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        PurchaseFlowPresenter.onPurchasesQueryFailed(purchaseFlowPresenter, error);
                    }
                });
            }
        }
    }

    private static final void onPurchasesQueried(PurchaseFlowPresenter this$0, List list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        this$0.onPurchasesResult(list);
    }

    /**
     * Reports the error and then lets handleFailure choose between reconnecting and offering the
     * retry dialog.
     */
    private static final void onPurchasesQueryFailed(PurchaseFlowPresenter this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        AppUtilsKt.reportThrowable(it, false, true);
        this$0.handleFailure(it);
    }

    /**
     * Needs a Context; without one, runWithContext shows an info dialog and nothing else runs.
     * With one, it shows progress and builds the request; a null request stops here after
     * validateKey has shown its message. It then launches at once if the cached connection is
     * Connected. Otherwise it connects first and launches from LaunchPurchaseAction when Connected
     * arrives.
     */
    private final void startPurchase() {
        final class StartPurchaseAction extends Lambda implements Function1 {
            StartPurchaseAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                run((Context) obj);
                return kotlin.Unit.INSTANCE;
            }

            public final void run(Context runWithContext) {
                ir.cafebazaar.poolakey.request.PurchaseRequest request;
                ir.cafebazaar.poolakey.Connection connectionResult;
                ir.cafebazaar.poolakey.ConnectionState state;
                Intrinsics.checkNotNullParameter(runWithContext, "$this$runWithContext");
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
                // instanceof on a null state is false, so a presenter that has never connected
                // also takes the connect path.
                if (state instanceof ir.cafebazaar.poolakey.ConnectionState.Connected) {
                    PurchaseFlowPresenter.this.launchPurchaseFlow(request);
                } else {
                    PurchaseFlowPresenter.this.connect(new LaunchPurchaseAction(PurchaseFlowPresenter.this, request));
                }
            }
        }
        runWithContext(new StartPurchaseAction());
    }

    /**
     * Needs a billing view that yields a BillingFragment, which hosts the purchase screen, and a
     * client; if either is missing the method does nothing. Completion goes to onFlowFinished and
     * errors to onServerError. The purchased item itself is delivered later through
     * onActivityResult.
     */
    final void launchPurchaseFlow(ir.cafebazaar.poolakey.request.PurchaseRequest request) {
        BillingView billingView = getBillingView();
        if (billingView != null) {
            BillingFragment billingFragment = billingView.asBillingFragment();
            if (billingFragment != null) {
                ir.cafebazaar.poolakey.Payment client = this.paymentClient;
                Completable purchaseFlow = client != null ? ir.cafebazaar.poolakey.rx3.RxPaymentKt.purchaseProduct(client, billingFragment, request) : null;
                if (purchaseFlow != null) {
                    Completable scheduledFlow = AppUtilsKt.applyIoSchedulersCompletable(purchaseFlow);
                    if (scheduledFlow != null) {
                        final PurchaseFlowPresenter purchaseFlowPresenter = this;
                        scheduledFlow.subscribe(new Action() {
                            @Override
                            public final void run() {
                                PurchaseFlowPresenter.onPurchaseFlowCompleted(purchaseFlowPresenter);
                            }
                        }, new Consumer<Throwable>() {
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
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onFlowFinished();
    }

    private static final void onPurchaseFlowFailed(PurchaseFlowPresenter this$0, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(error, "it");
        this$0.onServerError(error);
    }

    /**
     * Invokes the action with the view's Context. When the view has none, it shows an info dialog
     * on the billing view instead and the action never runs.
     */
    private final void runWithContext(Function1<? super Context, kotlin.Unit> action) {
        Context context = this.view.getContext();
        if (context != null) {
            action.invoke(context);
            return;
        }
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886291, null, 2, null);
        }
    }

    /**
     * Builds the client if needed, then subscribes to its connection-state Observable. Every
     * emitted Connection goes to onConnectionState together with callBack, so callBack runs on
     * each Connected emission and not only the first. Errors go to onConnectFailure, and
     * completion hides progress.
     */
    private final void connect(final Function0<kotlin.Unit> callBack) {
        if (this.paymentClient == null) {
            buildClient();
        }
        ir.cafebazaar.poolakey.Payment client = this.paymentClient;
        Disposable connection = null;
        io.reactivex.rxjava3.core.Observable<ir.cafebazaar.poolakey.Connection> connectionStates = client != null ? ir.cafebazaar.poolakey.rx3.RxPaymentKt.connect(client) : null;
        if (connectionStates != null) {
            io.reactivex.rxjava3.core.Observable scheduledStates = AppUtilsKt.applyIoSchedulersFlowable(connectionStates);
            if (scheduledStates != null) {
                final PurchaseFlowPresenter purchaseFlowPresenter = this;
                connection = scheduledStates.subscribe(new Consumer<ir.cafebazaar.poolakey.Connection>() {
                    @Override
                    public final void accept(ir.cafebazaar.poolakey.Connection state) {
                        PurchaseFlowPresenter.onConnectionUpdate(purchaseFlowPresenter, callBack, state);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        PurchaseFlowPresenter.onConnectionError(purchaseFlowPresenter, error);
                    }
                }, new Action() {
                    @Override
                    public final void run() {
                        PurchaseFlowPresenter.onConnectionClosed(purchaseFlowPresenter);
                    }
                });
            }
        }
        this.subscription = connection;
    }

    private static final void onConnectionUpdate(PurchaseFlowPresenter this$0, Function0 callBack, ir.cafebazaar.poolakey.Connection it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.onConnectionState(it, callBack);
    }

    private static final void onConnectionError(PurchaseFlowPresenter this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.onConnectFailure(it);
    }

    private static final void onConnectionClosed(PurchaseFlowPresenter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.hideLoading();
    }

    /**
     * A BazaarNotFoundException only shows its own message. Any other failure shows a general
     * error and is also reported. Both paths hide progress.
     */
    private final void onConnectFailure(Throwable e) {
        if (e instanceof BazaarNotFoundException) {
            BillingView billingView = getBillingView();
            if (billingView != null) {
                DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886781, null, 2, null);
            }
        } else {
            BillingView billingView = getBillingView();
            if (billingView != null) {
                DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886625, null, 2, null);
            }
            AppUtilsKt.reportThrowable(e, true, true);
        }
        hideLoading();
    }

    /**
     * Caches the result first, so later purchase and loadPurchases calls see the newest state.
     * Connected runs the pending callback. FailedToConnect only hides progress. Disconnected shows
     * an error dialog and hides progress. Any other state changes nothing beyond the cache.
     */
    private final void onConnectionState(ir.cafebazaar.poolakey.Connection result, Function0<kotlin.Unit> callBack) {
        this.connectionResult = result;
        ir.cafebazaar.poolakey.ConnectionState state = result.getState();
        if (Intrinsics.areEqual(state, ir.cafebazaar.poolakey.ConnectionState.Connected.INSTANCE)) {
            callBack.invoke();
        } else if (Intrinsics.areEqual(state, ir.cafebazaar.poolakey.ConnectionState.FailedToConnect.INSTANCE)) {
            onConnectingState();
        } else if (Intrinsics.areEqual(state, ir.cafebazaar.poolakey.ConnectionState.Disconnected.INSTANCE)) {
            showPendingError();
        }
    }

    private final void onConnectingState() {
        hideLoading();
    }

    private final void showPendingError() {
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886625, null, 2, null);
        }
        hideLoading();
    }

    /**
     * Unlike most error helpers, this one leaves progress visible; onPurchaseError hides it right
     * after calling this.
     */
    private final void showPurchaseError() {
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886869, null, 2, null);
        }
    }

    /**
     * Reads the string from getSoundPath(0) on SoundDataHolder, obtained through the application
     * context; buildClient passes it to the security check as its key.
     */
    private final String readPublicKey(Context context) {
        SoundDataHolder.Companion companion = SoundDataHolder.Companion;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        return companion.getOrCreate(applicationContext).getSoundPath(0);
    }

    /**
     * Stores the restored models through AppPreferences before onPurchasesLoaded sends them to
     * serverChecker.
     */
    private final void savePurchases(List<PurchaseItemModel> purchases) {
        AppPreferences.instance.addMarketTransactions(purchases);
    }

    private final AccountData getSecurePreferences() {
        return AppSecurePreferences.instance.getUserInfo();
    }

    final BillingView getBillingView() {
        return this.view.getView();
    }

    /**
     * Mask 2 makes the default stub use the declared default for the second argument, so the 0
     * passed here has no effect.
     */
    private final void hideLoading() {
        PurchaseView.PurchaseViewDefaults.showProgress$default(this.view, false, 0, 2, null);
    }

    /**
     * With a Context, creates the Payment client on the application context with the security
     * check enabled, using readPublicKey's string as the key. Without one, it shows an info
     * dialog, increments the launch counter and hides progress. paymentClient then stays null, so
     * connect subscribes to nothing.
     */
    private final void buildClient() {
        Context context = this.view.getContext();
        if (context != null) {
            String key = readPublicKey(context);
            ir.cafebazaar.poolakey.Payment client = new ir.cafebazaar.poolakey.Payment(context.getApplicationContext(), new ir.cafebazaar.poolakey.config.PaymentConfiguration(new ir.cafebazaar.poolakey.config.SecurityCheck.Enable(key), false));
            this.paymentClient = client;
            return;
        }
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886291, null, 2, null);
        }
        AppPreferences.instance.incrementLaunchCounter();
        hideLoading();
    }

    /**
     * Resolves the SKU for this context. A blank SKU makes validateKey show a message and return
     * null, which aborts the purchase. Otherwise the request carries the SKU, the fixed value 105
     * and the uid from the secure preferences.
     */
    private final ir.cafebazaar.poolakey.request.PurchaseRequest buildPurchaseRequest(Context context) {
        String sku;
        Boolean keyValid;
        sku = SkuCatalog.INSTANCE.resolveSku(context);
        keyValid = validateKey(sku);
        if (keyValid == null) {
            return null;
        }
        keyValid.booleanValue();
        return new ir.cafebazaar.poolakey.request.PurchaseRequest(sku, 105, getSecurePreferences().getUid());
    }

    // Reports a blank key to the user and returns null; any other key gives FALSE.
    private final Boolean validateKey(String key) {
        if (kotlin.text.StringsKt.isBlank(key)) {
            BillingView billingView = getBillingView();
            if (billingView != null) {
                DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886612, null, 2, null);
            }
            return null;
        }
        return false;
    }

    /**
     * Shows a two-button dialog only when a billing view is attached. The negative button gets no
     * action, and the positive one runs RetryClickAction.
     */
    private final void showRetryDialog() {
        DialogHelper dialogHelper = getBillingView();
        if (dialogHelper != null) {
            final class RetryDialogConfig extends Lambda implements Function1 {
                RetryDialogConfig() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    configure((com.afollestad.materialdialogs.MaterialDialog) obj);
                    return kotlin.Unit.INSTANCE;
                }

                public final void configure(com.afollestad.materialdialogs.MaterialDialog showDialog) {
                    Intrinsics.checkNotNullParameter(showDialog, "$this$showDialog");
                    showDialog.negativeButton(2131886830, null, null);
                    showDialog.positiveButton(2131886547, null, new RetryClickAction(PurchaseFlowPresenter.this));
                }
            }
            dialogHelper.showDialog(2131886241, 2131886240, new RetryDialogConfig());
        }
    }

    /**
     * Handles a failed purchases query. A DisconnectException starts a fresh connect with
     * NoOpAction, which restores the connection without running the query again, and informs the
     * user. Any other error offers the retry dialog. Progress is hidden in both cases.
     */
    private final void handleFailure(Throwable e) {
        if (e instanceof DisconnectException) {
            connect(NoOpAction.INSTANCE);
            BillingView billingView = getBillingView();
            if (billingView != null) {
                DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131887077, null, 2, null);
            }
        } else {
            showRetryDialog();
        }
        hideLoading();
    }

    /**
     * Progress stays visible while the purchase is sent to serverChecker for verification.
     */
    private final void onPurchaseSuccess(ir.cafebazaar.poolakey.entity.PurchaseInfo purchase) {
        this.view.showProgress(true, 2131886225);
        checkPurchaseOnServer(purchase);
    }

    private final void checkPurchaseOnServer(ir.cafebazaar.poolakey.entity.PurchaseInfo purchase) {
        // The WeakReference lets the checker reach the Context without keeping it alive.
        this.serverChecker.verifyPurchase(new WeakReference<>(this.view.getContext()), purchase.getPurchaseToken(), purchase.getProductId());
    }

    /**
     * A PurchaseCanceledException gets its own message, and any other error shows the generic
     * purchase error. In both cases progress is hidden and listHelper.updateLaunchCount is called.
     */
    private final void onPurchaseError(Throwable throwable) {
        if (throwable instanceof PurchaseCanceledException) {
            showCancelled();
        } else {
            showPurchaseError();
        }
        hideLoading();
        listHelper.updateLaunchCount(new WeakReference<>(this.view.getContext()));
    }

    private final void showCancelled() {
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886245, null, 2, null);
        }
    }

    /**
     * Reached when the purchase-flow Completable fails. It reports the error, hides progress the
     * same way hideLoading does, shows an info dialog and increments the launch counter.
     */
    private final void onServerError(Throwable e) {
        AppUtilsKt.reportThrowable(e, true, true);
        PurchaseView.PurchaseViewDefaults.showProgress$default(this.view, false, 0, 2, null);
        BillingView billingView = getBillingView();
        if (billingView != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(billingView, 2131886291, null, 2, null);
        }
        AppPreferences.instance.incrementLaunchCounter();
    }

    @Override
    public void purchase() {
        startPurchase();
    }

    /**
     * Restore entry point. It shows progress and queries at once when the cached connection is
     * Connected; otherwise it connects and runs the query from QueryPurchasesAction once Connected
     * arrives.
     */
    @Override
    public void loadPurchases() {
        this.view.showProgress(true, 2131886242);
        ir.cafebazaar.poolakey.Connection connectionResult = this.connectionResult;
        ir.cafebazaar.poolakey.ConnectionState state = connectionResult == null ? null : connectionResult.getState();
        if (state instanceof ir.cafebazaar.poolakey.ConnectionState.Connected) {
            queryPurchases();
        } else {
            final class QueryPurchasesAction extends Lambda implements Function0 {
                QueryPurchasesAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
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
        ir.cafebazaar.poolakey.Payment client = this.paymentClient;
        if (client != null) {
            final PurchaseFlowPresenter purchaseFlowPresenter = this;

            // The client turns the activity result into the purchased item or an error; success
            // goes to server verification and failure to onPurchaseError. No scheduler is applied
            // here, unlike the other client calls.
            io.reactivex.rxjava3.core.Single result = ir.cafebazaar.poolakey.rx3.RxPaymentKt.onActivityResult(client, requestCode, resultCode, data);
            if (result != null) {
                result.subscribe(new Consumer<ir.cafebazaar.poolakey.entity.PurchaseInfo>() {
                    @Override
                    public final void accept(ir.cafebazaar.poolakey.entity.PurchaseInfo purchase) {
                        PurchaseFlowPresenter.onPurchaseResultReceived(purchaseFlowPresenter, purchase);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        PurchaseFlowPresenter.onPurchaseResultFailed(purchaseFlowPresenter, error);
                    }
                });
            }
        }
    }

    private static final void onPurchaseResultReceived(PurchaseFlowPresenter this$0, ir.cafebazaar.poolakey.entity.PurchaseInfo it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.onPurchaseSuccess(it);
    }

    private static final void onPurchaseResultFailed(PurchaseFlowPresenter this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.onPurchaseError(it);
    }

    @Override
    public void release() {
    }

    /**
     * Exposes the PurchaseView; StartPurchaseAction calls it to show progress.
     */
    public final PurchaseView getPresenter() {
        return this.view;
    }
}
