/*
 * Drives the billing screen in Robolectric, starting from FreshInstall.returningUser(), in one
 * test with three steps: the offer rows and price are checked, a purchase is tried first without
 * and then with PoolakeyStandIn.storeInstalled set, and a restore is confirmed. Each step waits
 * for the toast it should end with. The test then checks that no purchase was recorded and that
 * book 2 stays locked.
 */
package com.dordario.eew.view.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.FreshInstall;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSecurePreferences;

import ir.cafebazaar.poolakey.PoolakeyStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.InfoStore;

/** In-app purchase: the offer, a purchase the unpaid store stand-in refuses, a restore finding nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BillingActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshInstall.returningUser();
    }

    @After
    public void tearDown() {
        // The test sets the static PoolakeyStandIn.storeInstalled, which outlives this test
        // instance, so reset runs after every test.
        PoolakeyStandIn.reset();
    }

    /**
     * The string is resolved once, then FreshInstall.await polls until the latest toast's text
     * equals it; only the most recent toast is compared.
     */
    private static void awaitToast(Activity activity, int text) {
        String expected = activity.getString(text);
        FreshInstall.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOfferIsShownAPurchaseIsAnsweredUnpaidAndTheBooksStayLocked() {
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().visible().get();
        FreshInstall.settle();
        RecyclerView rows = activity.findViewById(R.id.billing_recycler_view);
        // Three rows are expected, and the price is read from the first view with that id that the
        // activity finds.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("One-time purchase: 40,000",
                ((TextView) activity.findViewById(R.id.row_billing_purchase_price)).getText().toString());

        // Without the store app the purchase stops at once.
        activity.findViewById(R.id.row_billing_purchase_btn).performClick();
        awaitToast(activity, R.string.no_market_app);

        // With it, the purchase starts; the store answers with nothing bought.
        PoolakeyStandIn.storeInstalled = true;
        activity.findViewById(R.id.row_billing_purchase_btn).performClick();
        FreshInstall.settle();
        // The purchase runs in the fragment shown inside the primary navigation fragment, so its
        // result is handed to that child by calling onActivityResult directly with request code
        // 105 and no data.
        Fragment billing = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getFragments().get(0);
        billing.onActivityResult(105, Activity.RESULT_OK, null);
        awaitToast(activity, R.string.billing_user_cancelled);

        // Restoring from the store finds nothing.
        activity.findViewById(R.id.row_billing_restore_market_btn).performClick();
        FreshInstall.settle();
        // the opened restore row's back button shows its icon
        ImageView back = null;
        // Only the opened row shows its back button, so the loop keeps the button whose visibility
        // is VISIBLE, and the last one wins if several are.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView button = rows.getChildAt(i).findViewById(R.id.row_billing_item_back_btn);
            if (button.getVisibility() == View.VISIBLE) back = button;
        }
        assertNotNull(back.getDrawable());
        activity.findViewById(R.id.row_billing_restore_btn_yes).performClick();
        awaitToast(activity, R.string.billing_no_purchases);

        assertFalse(AppSecurePreferences.INSTANCE.hasPurchasedItems());
        assertFalse(InfoStore.INSTANCE.isEnabledOrPurchased(activity, 2));
    }
}
