/*
 * Shows words as list rows. Each row has the word, a book text built from the item's row span and
 * a unit text built from its column span, each formatted with a string resource. A divider appears
 * between rows. Clicking a row passes that row's SpanSize to the click function given at
 * construction, and the adapter does nothing else with the click.
 */
package com.dordario.eew.view.review.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;

import java.util.List;

import kotlin.Unit;

import unnamed.ContextUtilsKt;
import unnamed.SpanSize;
import unnamed.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
public final class ReviewWordsAdapter extends RecyclerView.Adapter<ReviewWordsAdapter.WordViewHolder> {
    /**
     * Used as passed in, not copied, and its order is the row order.
     */
    private final List<SpanSize> items;
    private final Function1<SpanSize, Unit> onItemClick;

    public static final class WordViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public WordViewHolder(View containerView) {
            super(containerView);
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            this.container = containerView;
        }
    }

    public ReviewWordsAdapter(List<SpanSize> listItems, Function1<? super SpanSize, Unit> onClickListener) {
        Intrinsics.checkNotNullParameter(listItems, "listItems");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.items = listItems;
        this.onItemClick = (Function1<SpanSize, Unit>) onClickListener;
    }

    /**
     * Target of every row's click lambda; it forwards the bound item unchanged.
     */
    private static final void onRowClicked(ReviewWordsAdapter reviewWordsAdapter, SpanSize spanSize, View view) {
        Intrinsics.checkNotNullParameter(reviewWordsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(spanSize, "$item");
        reviewWordsAdapter.onItemClick.invoke(spanSize);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Position i indexes items directly, so it must lie between 0 and size minus 1.
        SpanSize spanSize = this.items.get(i);
        Context context = holder.itemView.getContext();
        ((TextView) holder.itemView.findViewById(R.id.row_review_dialog_word)).setText(spanSize.getWord());
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ((TextView) holder.itemView.findViewById(R.id.row_review_dialog_book)).setText(ContextUtilsKt.formatIntString(context, spanSize.getRowSpan(), 2131886252));
        ((TextView) holder.itemView.findViewById(R.id.row_review_dialog_unit)).setText(ContextUtilsKt.formatIntString(context, spanSize.getColSpan(), 2131887127));
        // Example: with 3 items, rows 0 and 1 show the divider and row 2 hides it.
        FrameLayout frameLayout = (FrameLayout) holder.itemView.findViewById(R.id.row_review_dialog_divider);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "holder.itemView.row_review_dialog_divider");
        // No divider below the last row
        ViewExtensionsKt.setVisibleOrGone(frameLayout, i < getItemCount() - 1);
        // A new listener is set on each bind, so a recycled row reports the item it shows now, not
        // the one it was first bound to.
        holder.itemView.setOnClickListener(view -> onRowClicked(this, spanSize, view));
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Every row is inflated from the same layout, whatever the view type.
        return new WordViewHolder(ContextUtilsKt.inflateLayout(context, 2131558645, parent, false));
    }
}
