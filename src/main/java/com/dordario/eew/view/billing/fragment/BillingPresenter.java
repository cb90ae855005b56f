/*
 * Contract for the billing logic driven by BillingFragment, which calls initialize, onAttach,
 * handleActivityResult, onRetry and canGoBack.
 */
package com.dordario.eew.view.billing.fragment;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import unnamed.ReadingPresenterBase;

public interface BillingPresenter extends ReadingPresenterBase {

    void onRetry();

    void onBackClick();

    void onSubscribeClick();

    void restorePurchases();

    void initialize(FragmentActivity activity);

    void loadProducts();

    void refreshProducts();

    void onPurchaseComplete();

    void onPurchaseCancelled();

    void showPurchaseError(String error);

    void purchaseProduct(String productId);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * True makes BillingActivity keep the back press for this screen.
     */
    boolean canGoBack();

    void onViewDestroyed();
}
