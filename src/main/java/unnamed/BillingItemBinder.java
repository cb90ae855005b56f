/*
 * Binds a support row of the billing list. On bind, the row's button gets a white headset icon at
 * its end, and a tap on it asks the presenter to refresh products.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

public final class BillingItemBinder extends BaseItemHolder<BillingItem.SupportItem> {
    private final BillingItem.SupportItem item;

    @Override
    public BillingItem.SupportItem getItem() {
        return this.item;
    }

    public BillingItemBinder(BillingItem.SupportItem item) {
        super();
        this.item = item;
    }

    @Override
    public void bind(View view, BillingPresenter presenter) {
        // Runs the base binding first. When a lookup finds no button, that step is skipped instead
        // of failing.
        super.bind(view, presenter);
        TextView button = (TextView) view.findViewById(R.id.row_billing_item_btn);
        if (button != null) {
            ViewExtensionsKt.setIconicEndDrawable(button, GoogleMaterial.Icon.gmd_headset_mic, Color.WHITE);
        }

        button = (TextView) view.findViewById(R.id.row_billing_item_btn);
        if (button != null) {
            button.setOnClickListener(it -> onSupportClick(presenter, it));
        }

    }

    /**
     * The tapped view is not used; only the presenter captured at bind time is called.
     */
    private static final void onSupportClick(BillingPresenter presenter, View it) {
        presenter.refreshProducts();
    }
}
