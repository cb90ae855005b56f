/*
 * Fills a billing screen's purchase list: bind checks its arguments, then puts a new
 * PurchaseItemAdapter over the held item's purchase entries into the view's recycler_view, handing
 * the presenter to every row.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.billing.fragment.BillingPresenter;
import com.dordario.eew.view.billing.fragment.objects.BillingItem;

public final class PurchaseListBinder extends BaseBinder<BillingItem.PurchaseListItem> {

    private final BillingItem.PurchaseListItem item;

    public PurchaseListBinder(BillingItem.PurchaseListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
    }

    private final void bindList(View view, BillingPresenter presenter) {
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setHasFixedSize(true);
        // A new adapter is built on every bind, so rebinding replaces the previous one instead of
        // updating it.
        PurchaseItemAdapter adapter = new PurchaseItemAdapter(getItem().getItems(), presenter);
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(adapter);
    }

    @Override
    public void bind(View view, BillingPresenter presenter) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        bindList(view, presenter);
    }

    public BillingItem.PurchaseListItem getItem() {
        return this.item;
    }
}
