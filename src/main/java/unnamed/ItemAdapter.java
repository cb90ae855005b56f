/*
 * Base RecyclerView adapter that shows a list of models, binding each one to its view holder
 * together with one secondary value shared by all rows. Subclasses supply the row layout id, and
 * createView inflates it from the parent's context.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ItemAdapter<M, P, VH extends BaseViewHolder<M, P>> extends RecyclerView.Adapter<VH> {

    private final List<M> items;
    private final P secondary;

    public ItemAdapter(List<M> itemList, P secondary) {
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        // The list reference is stored as given, so getItemCount and binding always read its
        // current contents.
        this.items = itemList;
        this.secondary = secondary;
    }

    public final List<M> getItems() {
        return items;
    }

    public abstract int getLayoutId();

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Every row gets the same secondary object, so holders can call back into one shared
        // handler.
        holder.bind(this.items.get(position), this.secondary);
    }

    public View createView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Passing false inflates against the parent's layout params without attaching, leaving the
        // attach step to RecyclerView.
        return ContextUtilsKt.inflateLayout(context, getLayoutId(), parent, false);
    }
}
