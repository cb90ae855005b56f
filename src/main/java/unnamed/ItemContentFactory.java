/*
 * Inflates the layout a billing item names and binds it with a binder picked by the item's
 * concrete type. The holder is fixed at construction, so one factory serves one row. The row's
 * content frame is passed as the inflation parent, but create only returns the view and never adds
 * it itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingAdapter;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;

/**
 * Builds the content of a billing row: the item's own layout (BillingItem.getLayoutRes), bound by
 * the binder of the item's kind. The content goes into the row's row_billing_item_content frame.
 */
public final class ItemContentFactory {
    private final BillingAdapter.BillingViewHolder holder;

    public ItemContentFactory(BillingAdapter.BillingViewHolder holder) {
        this.holder = holder;
    }

    public final View create(BillingItem item, BillingPresenter presenter) {
        View row = holder.getContainerView();
        // findViewById returns null if the container view has no view with this id.
        ViewGroup parent = row.findViewById(R.id.row_billing_item_content);
        View content = ContextUtilsKt.inflateLayout(row.getContext(), item.getLayoutRes(), parent, false);
        BaseBinder<?> binder = binderFor(item);
        // An item type that binderFor doesn't list gets no binder, so its layout comes back
        // inflated but unbound.
        if (binder != null) {
            binder.bind(content, presenter);
        }
        return content;
    }

    /**
     * Tests instanceof in a fixed order and gives the item, cast to its own type, to a new binder,
     * so every create call makes a fresh binder. The three restore kinds each have a branch, plain
     * RestoreItem has none, and any other type yields null.
     */
    private static BaseBinder<?> binderFor(BillingItem item) {
        if (item instanceof BillingItem.PurchaseItem) {
            return new BillingRow((BillingItem.PurchaseItem) item);
        }
        if (item instanceof BillingItem.PurchaseListItem) {
            return new PurchaseListBinder((BillingItem.PurchaseListItem) item);
        }
        if (item instanceof BillingItem.DownloadItem) {
            return new BillingItemHolder((BillingItem.DownloadItem) item);
        }
        if (item instanceof BillingItem.SupportItem) {
            return new BillingItemBinder((BillingItem.SupportItem) item);
        }
        if (item instanceof BillingItem.RestoreItem.RestoreDefaultItem) {
            return new BillingRestoreViewHolder((BillingItem.RestoreItem.RestoreDefaultItem) item);
        }
        if (item instanceof BillingItem.RestoreItem.RestoreMarketItem) {
            return new RestoreMarketBinder((BillingItem.RestoreItem.RestoreMarketItem) item);
        }
        if (item instanceof BillingItem.RestoreItem.RestoreTokenItem) {
            return new RestoreTokenBinder((BillingItem.RestoreItem.RestoreTokenItem) item);
        }
        return null;
    }
}
