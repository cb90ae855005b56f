/*
 * Holds its RestoreMarketItem and, on bind, only wires the row's two buttons to the
 * BillingPresenter; the restore work itself is the presenter's, and a button missing from the
 * layout is skipped.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;

/**
 * The store-app restore row: yes reads the purchases the store app knows, no goes back to the
 * restore choice.
 */
public final class RestoreMarketBinder extends BaseBinder<BillingItem.RestoreItem.RestoreMarketItem> {
    private final BillingItem.RestoreItem.RestoreMarketItem item;

    public RestoreMarketBinder(BillingItem.RestoreItem.RestoreMarketItem item) {
        this.item = item;
    }

    @Override
    public BillingItem.RestoreItem.RestoreMarketItem getItem() {
        return item;
    }

    @Override
    public void bind(View view, BillingPresenter presenter) {
        TextView yes = view.findViewById(R.id.row_billing_restore_btn_yes);
        if (yes != null) {
            // Each bind sets fresh listeners, replacing any left on a recycled row; yes calls
            // loadProducts and no calls onBackClick.
            yes.setOnClickListener(it -> presenter.loadProducts());
        }
        TextView no = view.findViewById(R.id.row_billing_restore_btn_no);
        if (no != null) {
            no.setOnClickListener(it -> presenter.onBackClick());
        }
    }
}
