/*
 * Shows the saved search history as a list and turns a tap on an entry into a new query. Each row
 * is inflated from search_history_entry. bind fills the text, draws the item's IIcon styled by
 * HistoryIconStyle, and sets a click listener that sends the entry's text to
 * SearchPresenter.submitQuery. The constructor keeps the given list as it is, without copying it,
 * and every position and count is read from that list.
 */
package com.dordario.eew.view.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.List;

import unnamed.ContextUtilsKt;
import unnamed.ImageExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
public final class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    /**
     * Read directly by position and size, so it must not change without the RecyclerView being
     * notified.
     */
    private List<? extends SearchItem.HistoryItem> items;
    /**
     * Shared by every row; a tap on any entry reaches this presenter.
     */
    private final SearchPresenter presenter;



    public SearchHistoryAdapter(List<? extends SearchItem.HistoryItem> itemList, SearchPresenter presenter) {
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.items = itemList;
        this.presenter = presenter;
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");

        // false leaves the row detached from parent; the RecyclerView adds it itself.
        final View inflate = ContextUtilsKt.inflateLayout(context, R.layout.search_history_entry, parent, false);
        return new SearchHistoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must be below getItemCount, or the list lookup throws.
        holder.bind(items.get(position), presenter);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        public SearchHistoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        public final void bind(SearchItem.HistoryItem searchItem, SearchPresenter presenter) {
            Intrinsics.checkNotNullParameter(searchItem, "searchItem");
            Intrinsics.checkNotNullParameter(presenter, "presenter");

            ((TextView) itemView.findViewById(R.id.search_history_text)).setText(searchItem.getText());
            final IconicsImageView iconView = itemView.findViewById(R.id.search_history_icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "itemView.search_history_icon");
            bindIcon(iconView, searchItem.getIcon());
            // The listener is replaced on every bind, so a recycled row submits the text of the
            // entry it now shows.
            itemView.setOnClickListener(view -> SearchHistoryAdapter.SearchHistoryViewHolder.onItemClicked(presenter, searchItem, view));
        }

        public final void bindIcon(IconicsImageView iconicsImageView, IIcon iconResId) {
            Intrinsics.checkNotNullParameter(iconicsImageView, "<this>");
            Intrinsics.checkNotNullParameter(iconResId, "icon");
            final Context context = iconicsImageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The icon is rebuilt for each bind from the item's current IIcon, so a changed icon
            // shows once the row is bound again.
            iconicsImageView.setIcon(ImageExtensionsKt.iconSized(context, iconResId).apply(HistoryIconStyle.INSTANCE));
        }

        private static final void onItemClicked(SearchPresenter presenter, SearchItem.HistoryItem searchItem, View view) {
            Intrinsics.checkNotNullParameter(presenter, "$presenter");
            Intrinsics.checkNotNullParameter(searchItem, "$searchItem");
            // Submits exactly as if the entry's text had been typed and searched.
            presenter.submitQuery(searchItem.getText());
        }

    }

}
