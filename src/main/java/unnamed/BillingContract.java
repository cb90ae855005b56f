/*
 * The constructor builds three helpers, each pointing back to this object. The view is kept in
 * this class's own reference, which getView reads instead of the base one. The fragment calls
 * initialize in onCreate and onAttach in onViewCreated; onDestroy ends the purchase flow and
 * resets the server checker. Store activity results go to purchaseFlow, while the website page's
 * result triggers a server refresh instead. All progress from the helpers passes through
 * showProgress, which reaches the view only while it exists.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSecurePreferences;

import java.lang.ref.WeakReference;

/**
 * The billing screen's presenter (BillingFragment makes it). It joins the screen's list
 * (BillingPresenter), the store purchase (PurchaseFlowPresenter, over Poolakey) and the server's
 * purchase check (PurchaseManager), and is the view both of those talk to (PurchaseView,
 * BillingView). The fragment's clicks reach it under these names:
 * purchase button → onViewDestroyed; website button (with the offer's discount code) →
 * showPurchaseError; restore row: store → restorePurchases, website → onSubscribeClick; store
 * restore row: yes → loadProducts, no and the row's back button → onBackClick; purchase-code row →
 * purchaseProduct(code); download row → onPurchaseComplete; support row → refreshProducts.
 */
public final class BillingContract extends BasePresenter<com.dordario.eew.view.billing.fragment.BillingView>
        implements com.dordario.eew.view.billing.fragment.BillingPresenter, PurchaseView, BillingView {

    /** Request code of the website's purchase page; the store's is PurchaseFlowPresenter's (105). */
    private static final int REQUEST_WEBSITE_PURCHASE = 106;

    /**
     * Returned by getViewRef, which getView reads.
     */
    private final WeakReference<com.dordario.eew.view.billing.fragment.BillingView> viewRef;
    /**
     * The list model; the other two helpers update rows through it.
     */
    private final BillingPresenter listHelper;
    private final PurchaseManager serverChecker;
    private final PurchaseFlowPresenter purchaseFlow;

    public BillingContract(WeakReference<com.dordario.eew.view.billing.fragment.BillingView> viewRef) {
        this.viewRef = viewRef;
        // The order matters: the server checker takes the list helper, and the purchase flow takes
        // both.
        this.listHelper = new BillingPresenter(this);
        this.serverChecker = new PurchaseManager(this, listHelper);
        this.purchaseFlow = new PurchaseFlowPresenter(this, listHelper, serverChecker);
    }

    @Override
    public WeakReference<com.dordario.eew.view.billing.fragment.BillingView> getViewRef() {
        return viewRef;
    }

    @Override
    public com.dordario.eew.view.billing.fragment.BillingView getView() {
        return super.getView();
    }

    /** From the fragment's onCreate: the activity and context only; the list needs the view. */
    @Override
    public void initialize(FragmentActivity activity) {
        // Calls only the base attach and skips this class's onAttach, so the list is not attached
        // before the view exists.
        super.onAttach(activity);
    }

    /** From the fragment's onViewCreated: the list, then an old purchase code still to check. */
    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
        listHelper.attach(new WeakReference<>(activity));
        // Runs after the list is attached, so the result of a check can update its rows.
        ServerCheckHelper.INSTANCE.shouldCheckServer(activity, serverChecker);
    }

    @Override
    public void onDestroy() {
        purchaseFlow.release();
        serverChecker.onReset();
    }

    // PurchaseView and BillingView: the progress of the store and of the server check.

    @Override
    public void showProgress(boolean show, int message) {
        com.dordario.eew.view.billing.fragment.BillingView view = getView();
        if (view != null) {
            view.showProgress(show, message);
        }
    }

    @Override
    public void setStatus(boolean visible, int status) {
        // The helpers' status calls reach the view through showProgress unchanged.
        showProgress(visible, status);
    }

    @Override
    public com.dordario.eew.view.billing.fragment.BillingView getScreen() {
        return getView();
    }

    @Override
    public void refreshBilling() {
        // Reloads the rows using the current context reference.
        listHelper.loadItems(getContextRef());
    }

    // The fragment's clicks and results.

    /** The caution dialog's yes (BillingView.createRetryDialog): the purchase goes ahead. */
    @Override
    public void onRetry() {
        purchaseFlow.purchase();
    }

    @Override
    public void onBackClick() {
        listHelper.showDefaultRestore();
    }

    @Override
    public void onSubscribeClick() {
        listHelper.showTokenRestore();
    }

    @Override
    public void restorePurchases() {
        listHelper.showMarketRestore();
    }

    @Override
    public void loadProducts() {
        purchaseFlow.loadPurchases();
    }

    @Override
    public void refreshProducts() {
        com.dordario.eew.view.billing.fragment.BillingView view = getView();
        if (view != null) {
            view.hideLoadingDialog();
        }
    }

    @Override
    public void onPurchaseComplete() {
        com.dordario.eew.view.billing.fragment.BillingView view = getView();
        if (view != null) {
            view.showWarning();
        }
    }

    @Override
    public void onPurchaseCancelled() {
        setStatus(false, -1);
    }

    /**
     * The website button: the account's purchase on the website (so the user signs in first),
     * with the offer's discount code; back from it, the server is asked for the account's
     * purchases.
     */
    @Override
    public void showPurchaseError(String discountCode) {
        com.dordario.eew.view.billing.fragment.BillingView view = getView();
        Context context = getContext();
        // Without a view or context, the click is ignored.
        if (view == null || context == null) {
            return;
        }
        AppSecurePreferences prefs = AppSecurePreferences.INSTANCE;
        // Signed out: the view shows its retry dialog and the website is not opened, because the
        // page needs the account's uid.
        if (!prefs.isLoggedIn()) {
            view.showRetryDialog();
            return;
        }
        // Example: with uid u1 and code OFF10, billing_website_url gets
        // ?uid=u1&discount_code=OFF10. A null or blank code adds no parameter.
        Uri.Builder page = Uri.parse(context.getString(R.string.billing_website_url)).buildUpon()
                .appendQueryParameter("uid", prefs.getUserInfo().getUid());
        if (discountCode != null && !kotlin.text.StringsKt.isBlank(discountCode)) {
            page.appendQueryParameter("discount_code", discountCode);
        }
        view.launchActivityForResult(new Intent(Intent.ACTION_VIEW, page.build()), REQUEST_WEBSITE_PURCHASE);
    }

    /** The purchase-code row: the code is kept on the row and sent to the server. */
    @Override
    public void purchaseProduct(String token) {
        // The code is stored on the row before the server check starts.
        listHelper.setToken(token);
        serverChecker.acknowledgePurchase(getContextRef(), token);
    }

    @Override
    public void onViewDestroyed() {
        // Starts the store purchase directly, without the caution dialog that leads to onRetry.
        purchaseFlow.purchase();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // For the website page the result code is ignored: the server is asked whatever the
        // browser returned. Every other request code, the store's included, goes to the purchase
        // flow.
        if (requestCode == REQUEST_WEBSITE_PURCHASE) {
            serverChecker.refreshPurchases(getContextRef(), false);
            return;
        }
        purchaseFlow.onActivityResult(requestCode, resultCode, data);
    }

    /** A store or purchase-code row open: back closes it and stays on the screen. */
    @Override
    public boolean canGoBack() {
        // Back is consumed only while a store or code row is open; otherwise false lets the
        // fragment handle back as usual.
        if (listHelper.hasRestoreItem()) {
            listHelper.showDefaultRestore();
            return true;
        }
        return false;
    }
}
