/*
 * A RecyclerView adapter that creates holders through OptionViewHolderFactory for each item's own
 * view type and binds each OptionItem to its holder. Clicks travel from the holder through
 * ItemClickReference and handleItemClick into onListItemClicked, which changes selection flags on
 * the items.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over option items. Selection state lives in the items themselves, and
 * notifyDataSetChanged() is called after every click.
 */
public final class ItemListAdapter extends RecyclerView.Adapter<OptionViewHolder> {
   private final List<OptionItem> items;

   public ItemListAdapter(List<? extends OptionItem> itemList) {
      super();
      Intrinsics.checkNotNullParameter(itemList, "itemList");
      // Keeps the caller's list itself, not a copy, so getItems and outside code share the same
      // item objects; the cast is unchecked.
      this.items = (List<OptionItem>) itemList;
   }

   // A single-choice item selects only itself; any other item toggles its own state
   private final void onListItemClicked(int position) {
      OptionItem item = this.items.get(position);
      if (item instanceof OptionItem.SingleChoice) {
         for (OptionItem it : this.items) {
            // Each item's getPosition() must equal its list index. For example, a click at index 2
            // selects only the item that reports position 2 and clears every other item.
            it.setSelected(it.getPosition() == position);
         }
      } else {
         this.items.get(position).setSelected(true ^ item.isSelected());
      }

      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The item chooses its view type, and onCreateViewHolder then passes that type to the
      // factory.
      return this.items.get(position).getViewType();
   }

   public final List<OptionItem> getItems() {
      return this.items;
   }

   @Override
   public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      return OptionViewHolderFactory.Companion.create(parent, viewType);
   }

   @Override
   public void onBindViewHolder(OptionViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // A Kotlin function reference to onListItemClicked: invoke unboxes the clicked position and
      // forwards it through handleItemClick to the adapter held as receiver.
      final class ItemClickReference extends FunctionReferenceImpl implements Function1 {
         @Override
         public Object invoke(Object p1) {
            this.onItemClicked(((Number)p1).intValue());
            return kotlin.Unit.INSTANCE;
         }

         public final void onItemClicked(int p0) {
            ItemListAdapter.handleItemClick((ItemListAdapter)this.receiver, p0);
         }

         ItemClickReference(ItemListAdapter adapter) {
            super(1, adapter, ItemListAdapter.class, "onListItemClicked", "onListItemClicked(I)V", 0);
         }
      }
      holder.bind(this.items.get(position), new ItemClickReference(this));
   }

   public static final void handleItemClick(ItemListAdapter adapter, int position) {
      adapter.onListItemClicked(position);
   }
}
