/*
 * Binds a billing row that holds a restore item. It attaches click handlers to the row's two
 * buttons: one asks the presenter to restore purchases, and the other calls the presenter's
 * subscribe handler. It then sets an end icon on each button. Each button is looked up by id and
 * skipped if the row lacks it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;

public final class BillingRestoreViewHolder
extends BaseBinder<BillingItem.RestoreItem.RestoreDefaultItem> {
    private final BillingItem.RestoreItem.RestoreDefaultItem item;

    public BillingRestoreViewHolder(BillingItem.RestoreItem.RestoreDefaultItem restoreDefaultItem) {
        super();
        this.item = restoreDefaultItem;
    }

    @Override
    public BillingItem.RestoreItem.RestoreDefaultItem getItem() {
        return this.item;
    }

    private static final void onMarketRestoreClick(BillingPresenter billingPresenter, View view) {
        billingPresenter.restorePurchases();
    }

    private static final void onWebsiteRestoreClick(BillingPresenter billingPresenter, View view) {
        billingPresenter.onSubscribeClick();
    }

    /**
     * Runs after the click listeners are set and gives each button a fixed drawable resource at
     * its end; a button missing from the row is left alone.
     */
    private final void bindRestoreButtons(View view) {
        Object object = (TextView)view.findViewById(R.id.row_billing_restore_market_btn);
        if (object != null) {
            ViewExtensionsKt.setEndDrawableRes((TextView)object, 2131230951);
        }
        if ((object = (TextView)view.findViewById(R.id.row_billing_restore_website_btn)) != null) {
            ViewExtensionsKt.setEndDrawableRes((TextView)object, 2131231020);
        }
    }

    @Override
    public void bind(View view, BillingPresenter billingPresenter) {
        TextView textView = (TextView)view.findViewById(R.id.row_billing_restore_market_btn);
        if (textView != null) {
            // The lambda captures the presenter passed to this bind call, so binding again with
            // another presenter replaces the listener.
            textView.setOnClickListener(clicked -> onMarketRestoreClick(billingPresenter, clicked));
        }
        TextView websiteButton = (TextView)view.findViewById(R.id.row_billing_restore_website_btn);
        if (websiteButton != null) {
            websiteButton.setOnClickListener(clicked -> onWebsiteRestoreClick(billingPresenter, clicked));
        }
        this.bindRestoreButtons(view);
    }
}
