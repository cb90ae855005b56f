/*
 * Supplies the purchased-row layout to ItemAdapter and a holder that fills each row from one
 * PurchaseItemModel; the BillingPresenter is passed to every bind, but the row itself never calls
 * it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The account's purchases in the billing list's purchase row: each one's package title, state and
 * purchase code.
 */
public final class PurchaseItemAdapter extends ItemAdapter<PurchaseItemModel, BillingPresenter, PurchaseItemAdapter.PurchaseViewHolder> {

    public PurchaseItemAdapter(List<PurchaseItemModel> itemList, BillingPresenter presenter) {
        // toMutableList copies the given list, so later changes to the caller's list do not reach
        // the adapter.
        super(CollectionsKt.toMutableList(itemList), presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_billing_item_purchased;
    }

    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurchaseViewHolder(createView(parent));
    }

    public static final class PurchaseViewHolder extends BaseViewHolder<PurchaseItemModel, BillingPresenter> {

        public PurchaseViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(PurchaseItemModel item, BillingPresenter presenter) {
            View view = getContainerView();
            // Each TextView is null-checked, so a layout without one of these ids leaves that
            // field unfilled instead of throwing.
            TextView type = view.findViewById(R.id.row_billing_purchased_item_type);
            if (type != null) {
                // Title and state text are built with the row's Context, while the token is shown
                // as stored.
                type.setText(item.getSkuTitle(view.getContext()));
            }
            TextView state = view.findViewById(R.id.row_billing_purchased_item_market);
            if (state != null) {
                state.setText(item.getPurchaseStateText(view.getContext()));
            }
            TextView token = view.findViewById(R.id.row_billing_purchased_item_token);
            if (token != null) {
                token.setText(item.getToken());
            }
        }
    }
}
