/*
 * Hosts the billing screen inside the base activity, supplying its layout and flags and deciding
 * how back and home presses are handled.
 */
package com.dordario.eew.view.billing;

import android.view.MenuItem;

import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;

public final class BillingActivity extends BaseActivity {

    private final int titleResId = 2131755010;

    private final boolean homeUpEnabled = true;

    @Override
    public boolean hasNavController() {
        return this.homeUpEnabled;
    }

    private final boolean backEnabled2 = true;

    @Override
    public boolean handlesBackPress() {
        return this.backEnabled2;
    }

    @Override
    public int getStartDestinationId() {
        return this.titleResId;
    }

    @Override
    public void onBackPressed() {
        try {
            // The current fragment may consume the back press itself
            BaseFragment currentFragment = getCurrentFragment();
            // When the fragment answers true, the method returns early and super.onBackPressed
            // never runs, so the press is consumed here; for BillingFragment the answer comes from
            // the presenter's canGoBack.
            if (currentFragment != null && currentFragment.isDrawerEnabled())
                return;
        } catch (Exception throwable) {
            // An exception from the lookup is reported, and the press then falls through to the
            // default handling.
            unnamed.AppUtilsKt.reportThrowable(throwable, true, true);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return (false);
        }
        return (super.onOptionsItemSelected(item));
    }

    @Override
    public int getLayoutResId() {
        return 2131558431;
    }
}
