/*
 * Binds UpdateItem rows into a RecyclerView. The base ItemAdapter holds the items and the
 * UpdateView, onCreateViewHolder makes one holder per row view, and bind fills the icon, title and
 * installed state and routes row clicks to UpdateView.onItemSelected. The activity passes itself
 * as that view, so a tap reaches UpdateDatabaseActivity.onItemSelected.
 */
package com.dordario.eew.view.settings.update;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.eew.R;

import java.util.List;


import unnamed.ItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.ContextUtilsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateItemAdapter extends ItemAdapter<UpdateItem, UpdateView, UpdateItemAdapter.UpdateItemViewHolder> {
  public static final class UpdateItemViewHolder extends BaseViewHolder<UpdateItem, UpdateView> {
    public UpdateItemViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * Body of the row click listener; it reports the item captured by the latest bind, so a reused
     * holder reports its current row.
     */
    private static void onRowClicked(UpdateView presenter, UpdateItem item, View it) {
      Intrinsics.checkNotNullParameter(presenter, "$presenter");
      Intrinsics.checkNotNullParameter(item, "$item");
      presenter.onItemSelected(item);
    }

    @Override
    public void bind(UpdateItem item, UpdateView presenter) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(presenter, "presenter");

      // Rows with iconRes -1 keep whatever image the view already holds.
      if (item.getIconRes() != -1) {
        ((ImageView) getContainerView().findViewById(R.id.row_database_update_image)).setImageResource(item.getIconRes());
      }
      ((TextView) getContainerView().findViewById(R.id.row_database_update_title)).setText(item.getTitle());
      boolean installed = item.isInstalled();
      // Installed and not-installed rows each get their own text and color constants; the color is
      // resolved with getColorCompat against the row's own context.
      int stateText = installed ? 2131886328 : 2131886325;
      int stateTextColor = installed ? 2131099752 : 2131099751;
      Context ctx = getContainerView().getContext();
      Intrinsics.checkNotNullExpressionValue(ctx, "itemView.context");
      int accent = ContextUtilsKt.getColorCompat(ctx, stateTextColor);

      ((TextView) getContainerView().findViewById(R.id.row_database_update_state)).setText(stateText);
      ((TextView) getContainerView().findViewById(R.id.row_database_update_state)).setTextColor(accent);
      getContainerView().setOnClickListener(view -> onRowClicked(presenter, item, view));
    }
  }

  public UpdateItemAdapter(List<UpdateItem> itemList, UpdateView presenter) {
    // The list is handed to the base class as a mutable list together with the view that receives
    // clicks.
    super(CollectionsKt.toMutableList(itemList), presenter);
    Intrinsics.checkNotNullParameter(itemList, "itemList");
    Intrinsics.checkNotNullParameter(presenter, "presenter");
  }

  @Override
  public UpdateItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    Intrinsics.checkNotNullParameter(viewGroup, "parent");
    View view = createView(viewGroup);
    return new UpdateItemViewHolder(view);
  }

  @Override
  public int getLayoutId() {
    return 2131558632;
  }
}
