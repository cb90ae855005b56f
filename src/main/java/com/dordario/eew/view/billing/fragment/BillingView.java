/*
 * Operations the billing presenter can request from its screen: titles, the item list adapter,
 * progress, navigation, dialogs and starting activities for a result.
 */
package com.dordario.eew.view.billing.fragment;

import android.content.Intent;

import unnamed.DialogHelper;

public interface BillingView extends DialogHelper {

    void setPremiumTitle();

    void setStandardTitle();

    void setRecyclerAdapter(BillingAdapter adapter);

    com.afollestad.materialdialogs.MaterialDialog createRetryDialog();

    void showNoData();

    void showWarning();

    void showProgress(boolean value, int messageResId);

    void hideLoadingDialog();

    void showLoadingDialog();

    void showRetryDialog();

    void launchActivityForResult(Intent intent, int requestCode);

    /**
     * Gives direct access to the fragment that implements this view.
     */
    BillingFragment asBillingFragment();
}
