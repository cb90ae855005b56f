/*
 * Drives purchase verification for the billing screen. The verify, change, acknowledge, restore
 * and refresh calls each build a list of purchase items and pass it to requestVerification, except
 * that acknowledgePurchase stops early on a blank token. requestVerification checks the network,
 * builds a request from the stored uid, token and device id, and sends it through RequestManager.
 * The reply becomes an int through resolveResultCode: 0 after a stored success, -1 after an
 * invalid-purchase dialog, otherwise a message resource id. The handler then hides progress, shows
 * that message unless it is 0 or -1, and passes the code on to the caller's callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;

import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PurchaseManager implements PurchaseCallback {
    private final BillingView view;
    private final ListHelper listHelper;
    /**
     * Holds the id of the request sent last, so onReset can cancel it; it stays -1 until the first
     * request is sent.
     */
    private int lastRequestId;

    public PurchaseManager(BillingView presenter, ListHelper listHelper) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(listHelper, "listHelper");
        this.view = presenter;
        this.listHelper = listHelper;
        this.lastRequestId = -1;
    }

    private final com.dordario.eew.view.billing.fragment.BillingView getFragment() {
        return view.getScreen();
    }

    private final AccountData getPreferences() {
        return AppSecurePreferences.INSTANCE.getUserInfo();
    }

    private boolean isCancelledCode(int code) {
        return code == -4;
    }

    private boolean isSuccessCode(int code) {
        // Both 3 and 0 count as success and lead to handleSuccess.
        return code == 3 || code == 0;
    }

    private void hideProgress() {
        view.setStatus(false, -1);
    }

    private void cancelRequest() {
        RequestManager.Companion.getInstance().cancelRequests(lastRequestId);
    }

    /**
     * Subscription failures are reported rather than thrown, so they never abort the success path.
     */
    private void notifyPurchased() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("Purchased");
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, true, true);
        }
    }

    private void storePurchases(Context context, List<PurchaseItemModel> items) {
        // The same JSON goes into both InfoStore and the secure preferences, so the two always
        // hold identical purchase data.
        String json = AppUtilsKt.toJson3(items);
        InfoStore.INSTANCE.setItemsJson(context, json);
        AppSecurePreferences.INSTANCE.savePurchasedData(json);
    }

    private int handleSuccess(Context context, PurchaseResponse response, boolean resetFlow) {
        List<PurchaseItemModel> items = response.getItems();
        // An empty item list returns a message id, which is nonzero, so showError will display it
        // and nothing is stored.
        if (items.isEmpty()) {
            return 2131886231;
        }

        // The book check runs on the response items before storing, and the flags it gates are set
        // only after refreshBilling has run.
        boolean givenBook = SkuCatalog.INSTANCE.hasBookItem(items);
        storePurchases(context, items);
        view.refreshBilling();
        if (givenBook) {
            InfoStore.INSTANCE.enableFlag(0, context);
            AppPreferencesNonBackup.INSTANCE.setBillingShouldCheckPremium(false);
            AppPreferencesNonBackup.INSTANCE.setBillingOldPurchaseCodeChecked(true);
        }

        notifyPurchased();

        // Only when resetFlow is true does the fragment switch to its no-data state, and only if
        // it is still attached.
        if (resetFlow) {
            com.dordario.eew.view.billing.fragment.BillingView fragment = getFragment();
            if (fragment != null) {
                fragment.showNoData();
            }
        }

        // Returning 0 tells showError to stay silent and lets SuccessCallback record the purchase.
        return 0;
    }

    private int showInvalidPurchase(Context context, PurchaseResponse response) {
        String details = response.getMessage();
        String reasonText = null;

        // A blank server message leaves reasonText null, which makes showErrorDialog fall back to
        // a dialog built only from resource ids.
        if (!StringsKt.isBlank(details)) {
            reasonText = (context == null)
                    ? null
                    : ContextUtilsKt.formatTextString(context, details, 2131886233);
        }

        showErrorDialog(context, 2131886232, reasonText);
        // Returning -1 keeps showError and ErrorCallback from showing a second message after this
        // dialog.
        return -1;
    }

    // Maps a server result code to the message resource shown to the user
    private int mapErrorToMessage(int code) {
        switch (code) {
        case -5:
            return 2131887171;
        case -4:
            return 2131886870;
        case -1:
            return 2131886951;
        case 1:
            return 2131886871;
        case 2:
            return 2131886239;
        default:
            return 2131886238;
        }
    }

    private int resolveResultCode(Context context, PurchaseResponse response, boolean resetFlow) {
        // A null response means no reply, and it gets its own message id, not a server code.
        if (response == null) {
            return 2131886782;
        }
        if (isSuccessCode(response.getCode())) {
            return handleSuccess(context, response, resetFlow);
        } else if (isCancelledCode(response.getCode())) {
            // Code -4 shows a dialog instead of a plain error.
            return showInvalidPurchase(context, response);
        } else {
            return mapErrorToMessage(response.getCode());
        }
    }

    private void showErrorDialog(Context context, int messageId, String message) {
        ErrorDialogPositiveButton dismissAction = ErrorDialogPositiveButton.INSTANCE;
        // A formatted message needs a live context, so without one or without a message the
        // resource-id dialog is used. In both branches nothing appears if the fragment is gone.
        if (context == null || message == null) {
            DialogHelper dialogHelper = getFragment();
            if (dialogHelper == null) {
                return;
            }
            dialogHelper.showDialog(2131886229, messageId, dismissAction);
            return;
        }

        DialogHelper dialogHelper2 = getFragment();
        if (dialogHelper2 == null) {
            return;
        }
        dialogHelper2.showConfirmDialog(context.getString(2131886229), message, dismissAction);
    }

    private void showError(int message) {
        // 0 and -1 mean the outcome was already handled, either by success or by the
        // invalid-purchase dialog.
        if (message == -1 || message == 0) {
            return;
        }
        com.dordario.eew.view.billing.fragment.BillingView fragment = getFragment();
        if (fragment != null) {
            DialogHelper.DialogHelperDefaults.showError$default(fragment, message, null, 2, null);
        }
    }

    @Override
    public void onReset() {
        // Cancelling first keeps a late reply from reopening progress or dialogs after the
        // progress indicator is cleared.
        cancelRequest();
        hideProgress();
    }

    private void recordPurchase(Context context, PurchaseResponse response, String sku) {
        Integer resultCode = response == null ? null : response.getResultCode();
        // The purchase event is logged only when the response's own resultCode is 0 and the
        // context still exists. Price lookup or logging errors are reported and swallowed.
        if (resultCode != null && resultCode.intValue() == 0 && context != null) {
            try {
                int price = SkuCatalog.INSTANCE.getPriceForSku(sku);
                Event.PurchaseEvent purchase = new Event.PurchaseEvent();
                purchase.setPrice(price);
                purchase.getTimes().add(System.currentTimeMillis());
                ContextUtilsKt.logEvent(context, purchase, true, true);
            } catch (Exception exception) {
                AppUtilsKt.reportThrowable(exception, true, true);
            }
        }
    }

    private PurchaseItemModel createPurchaseItem(String token) {
        PurchaseItemModel item = new PurchaseItemModel(token);
        // Token-only items are tagged "checkToken", unlike verifyPurchase's items, which carry the
        // SKU and the market "dordario".
        item.setMarket("checkToken");
        return item;
    }

    private PurchaseRequest3 buildRequest(Context context, List<PurchaseItemModel> items) {
        PurchaseRequest3 request = new PurchaseRequest3();
        request.setUid(getPreferences().getUid());
        request.setToken(getPreferences().getToken());
        // Uid and token come from the secure preferences at request time, so the request carries
        // whatever account is stored when it is sent.
        String deviceId = DeviceIdUtils.getDeviceId(context);
        Intrinsics.checkNotNullExpressionValue(deviceId, "getDeviceID(this)");
        request.setDeviceId(deviceId);
        request.setItems(items);
        return request;
    }

    // Sends the purchases to the server for verification; stops early when the device is offline
    private void requestVerification(WeakReference<Context> contextRef, List<PurchaseItemModel> items, boolean resetFlow, Function2<? super Integer, ? super PurchaseResponse, Unit> callback) {
        Context context = contextRef.get();
        // The early exit happens only when the context is still alive and reports no network. A
        // cleared context yields null, which is not equal to FALSE, so the request is still built
        // and sent.
        if (Intrinsics.areEqual((context == null ? null : Boolean.valueOf(ContextUtilsKt.isNetworkAvailable(context))), Boolean.FALSE)) {
            hideProgress();
            showError(2131886780);
            if (callback != null) {
                // Callers receive the offline message id with a null response, so their callbacks
                // must accept a missing response.
                callback.invoke(2131886780, null);
            }
            return;
        }

        PurchaseRequest3 request = buildRequest(context, items);

        // Runs when RequestManager delivers a reply. It marks the billing state as changed and the
        // first purchase check as done, then resolves the code with a fresh context lookup,
        // because the screen may have gone away while the request was in flight.
        final class ResultHandler extends Lambda implements Function1 {
            public final void handleResponse(PurchaseResponse response) {
                AppPreferencesNonBackup.INSTANCE.setBillingStateChanged(true);
                AppPreferencesNonBackup.INSTANCE.setBillingFirstPurchaseChecked(true);
                int code = resolveResultCode(contextRef.get(), response, resetFlow);
                hideProgress();
                showError(code);
                if (callback != null) {
                    callback.invoke(code, response);
                }
            }

            @Override
            public Object invoke(Object p1) {
                handleResponse((PurchaseResponse) p1);
                return Unit.INSTANCE;
            }

            ResultHandler() {
                super(1);
            }
        }

        // Only the newest id is kept, so an earlier request still running when another starts can
        // no longer be cancelled by onReset.
        lastRequestId = RequestManager.Companion.getInstance().requestPurchase(0, request, new ResultHandler());
    }

    @Override
    public void verifyPurchase(WeakReference<Context> context, String purchaseToken, String purchaseSku) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");

        PurchaseItemModel item = new PurchaseItemModel(purchaseToken);
        item.setMarket("dordario");
        item.setSku(purchaseSku);

        final class SuccessCallback extends Lambda implements Function2 {
            public final void handleResult(int r, PurchaseResponse response) {
                // r is 0 only when handleSuccess stored a non-empty purchase list, so a purchase
                // is recorded only after a confirmed server success.
                if (r == 0) {
                    recordPurchase(context.get(), response, purchaseSku);
                }
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                handleResult(((Number) p1).intValue(), (PurchaseResponse) p2);
                return Unit.INSTANCE;
            }

            SuccessCallback() {
                super(2);
            }
        }

        requestVerification(context, CollectionsKt.listOf(item), true, new SuccessCallback());
    }

    @Override
    public void changePurchase(WeakReference<Context> context, String oldPurchaseCode, Function1<? super Integer, Unit> doAfter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(oldPurchaseCode, "oldPurchaseCode");
        Intrinsics.checkNotNullParameter(doAfter, "doAfter");

        PurchaseItemModel item = createPurchaseItem(oldPurchaseCode);
        // The progress indicator is shown here, while the offline path or the response handler
        // hides it.
        view.setStatus(true, 2131886243);

        // doAfter receives only the resolved code: 0, -1, or a message id.
        requestVerification(context, CollectionsKt.listOf(item), true, new ForwardingCallback(doAfter));
    }

    @Override
    public void acknowledgePurchase(WeakReference<Context> context, String token) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(token, "token");

        PurchaseItemModel item = createPurchaseItem(token);
        // A blank token never reaches the server. The message id is handed to listHelper directly
        // and no progress is shown.
        if (StringsKt.isBlank(token)) {
            listHelper.setTokenIndex(2131886244);
            return;
        }

        view.setStatus(true, 2131886227);

        final class ErrorCallback extends Lambda implements Function2 {
            public final void handleResult(int r, PurchaseResponse response) {
                // Only real message ids are passed on: 0 means success and -1 means a dialog was
                // already shown.
                if (r != -1 && r != 0) {
                    listHelper.setTokenIndex(r);
                }
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                handleResult(((Number) p1).intValue(), (PurchaseResponse) p2);
                return Unit.INSTANCE;
            }

            ErrorCallback() {
                super(2);
            }
        }

        requestVerification(context, CollectionsKt.listOf(item), true, new ErrorCallback());
    }

    @Override
    public void restorePurchases(List<PurchaseItemModel> purchaseList) {
        Intrinsics.checkNotNullParameter(purchaseList, "purchaseList");
        // Restore shows no progress and passes no callback, and the weak reference is built from
        // the view's current context.
        requestVerification(new WeakReference<Context>(view.getContext()), purchaseList, true, null);
    }

    @Override
    public void refreshPurchases(WeakReference<Context> context, boolean resetFlow) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean isPlainCheck = !resetFlow;
        if (!resetFlow) {
            view.setStatus(true, 2131886226);
        }
        // If the first purchase check has not been done yet, the flow is always reset. Otherwise
        // it resets only for the plain check, for example resetFlow false gives true, and
        // resetFlow true after a completed first check gives false.
        boolean shouldResetFlow = !AppPreferencesNonBackup.INSTANCE.getBillingFirstPurchaseChecked2() ? true : isPlainCheck;
        // An empty item list asks the server for the account's existing purchases without sending
        // new tokens.
        requestVerification(context, CollectionsKt.emptyList(), shouldResetFlow, null);
    }
}
