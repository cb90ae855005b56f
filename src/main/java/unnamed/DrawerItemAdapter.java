/*
 * A RecyclerView adapter over a fixed list of drawer entries. It uses each entry's icon resource
 * both as its view type and as its id; the holder factory builds the matching row, and the holder
 * binds it with the click callback.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The drawer's list (DrawerController): a row per item, a divider for a FixedIcon. A row's click
 * hands the item's id to the callback.
 */
public final class DrawerItemAdapter extends RecyclerView.Adapter<DrawerItemViewHolder> {
    private final List<IconSpec> items;
    private final Function1<? super Integer, Unit> clickListener;

    public DrawerItemAdapter(List<IconSpec> items, Function1<? super Integer, Unit> clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IconSpec item = items.get(position);
        // All dividers share one view type, R.id.drawer_divider; every other entry's type is its
        // icon resource, so entries with the same icon share a layout type.
        return item instanceof IconSpec.FixedIcon ? R.id.drawer_divider : item.getIconRes();
    }

    @Override
    public DrawerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderFactory.INSTANCE.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DrawerItemViewHolder holder, int position) {
        holder.bindItem(items.get(position), clickListener);
    }

    /**
     * Sets the badge of the item with this id: a count, 0 for a mark, -1 for none.
     */
    public final void updateItemBadge(int id, int count) {
        // Every matching entry is updated, not only the first. Only ConfigurableIcon entries take
        // the value, through setColorRes, and each change redraws only that row.
        for (int i = 0; i < items.size(); i++) {
            IconSpec item = items.get(i);
            if (item.getIconRes() == id && item instanceof IconSpec.ConfigurableIcon) {
                ((IconSpec.ConfigurableIcon) item).setColorRes(count);
                notifyItemChanged(i);
            }
        }
    }
}
