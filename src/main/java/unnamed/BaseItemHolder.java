/*
 * Binds a billing row for action items by setting the row button's background to the item's icon
 * resource and its text to the item's action text resource. For any other BillingItem kind the
 * view is left as it was.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseItemHolder<T extends BillingItem> extends BaseBinder<T> {
    @Override
    public void bind(View view, BillingPresenter billingPresenter) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(billingPresenter, "presenter");
        // Only action items carry the icon and text resources used here, so a plain item returns
        // without touching the button.
        if (getItem() instanceof BillingItem.ActionItemSpec) {
            final BillingItem.ActionItemSpec actionItemSpec = (BillingItem.ActionItemSpec) getItem();
            TextView textView = (TextView) view.findViewById(R.id.row_billing_item_btn);
            // The button is looked up again for each property; if the layout has no such view,
            // that step is skipped rather than failing.
            if (textView != null) {
                textView.setBackgroundResource(actionItemSpec.getIconRes());
            }
            TextView textView2 = (TextView) view.findViewById(R.id.row_billing_item_btn);
            if (textView2 != null) {
                textView2.setText(actionItemSpec.getActionTextRes());
            }
        }
    }
}
