/*
 * Binds StatisticsItem rows to a recycled layout and forwards row clicks to one ItemClickListener.
 * The constructor copies the given list into a mutable list and passes it, with the listener, to
 * ItemAdapter. onCreateViewHolder wraps the view that createView inflates. bind fills the title,
 * book and unit text views in one of two formats chosen by the item's position value. It then
 * styles the unit view and installs the click handler. Text views missing from a layout are
 * skipped, not treated as errors.
 */
package com.dordario.eew.view.settings.statistics;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.eew.R;

import java.util.List;
import java.util.Locale;

import unnamed.ItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.ContextUtilsKt;

public final class StatisticsAdapter extends ItemAdapter<StatisticsItem, ItemClickListener, StatisticsAdapter.ItemViewHolder> {

    public static final class ItemViewHolder extends BaseViewHolder<StatisticsItem, ItemClickListener> {

        public ItemViewHolder(View view) {
            super(view);
        }

        /**
         * Each branch below sets the book and unit texts plus a typeface and colour, which are
         * then applied together to the unit view.
         */
        @Override
        public void bind(StatisticsItem statisticsItem, ItemClickListener itemClickListener) {
            TextView textView = (TextView) this.itemView.findViewById(R.id.search_result_text);
            if (textView != null) {
                textView.setText(statisticsItem.getTitle());
            }
            Context context = this.itemView.getContext();
            Typeface fontTypeface;
            int color;
            // Position 1 puts bookId and readCount into one format string and shows the item's
            // unit text; any other position shows the two numbers through separate formatIntString
            // calls.
            if (statisticsItem.getPosition() == 1) {
                String string = context.getString(R.string.statistics_book_unit_format);
                TextView textView2 =
                        (TextView) this.itemView.findViewById(R.id.search_result_book);
                if (textView2 != null) {
                    // Locale.ENGLISH keeps the numbers in the same digits whatever the device
                    // locale is.
                    textView2.setText(String
                            .format(Locale.ENGLISH, string, statisticsItem.getBookId(),
                                    statisticsItem.getReadCount()));
                }
                TextView textView3 =
                        (TextView) this.itemView.findViewById(R.id.search_result_unit);
                if (textView3 != null) {
                    textView3.setText(statisticsItem.getUnit());
                }
                fontTypeface = ContextUtilsKt.getTypefaceRes(context, 2131296260);
                color = ContextUtilsKt.getColorCompat(context, 2131099737);
            } else {
                TextView textView4 =
                        (TextView) this.itemView.findViewById(R.id.search_result_book);
                if (textView4 != null) {
                    textView4.setText(ContextUtilsKt
                            .formatIntString(context, statisticsItem.getBookId(), 2131886252));
                }
                TextView textView5 =
                        (TextView) this.itemView.findViewById(R.id.search_result_unit);
                if (textView5 != null) {
                    textView5.setText(ContextUtilsKt
                            .formatIntString(context, statisticsItem.getReadCount(), 2131887127));
                }
                fontTypeface = ContextUtilsKt.getTypefaceRes(context, 2131296257);
                color = ContextUtilsKt.getColorCompat(context, 2131100048);
            }
            // The typeface and colour from the branch above always land on the unit view, so both
            // row styles differ only in how that view looks.
            TextView textView6 = (TextView) this.itemView.findViewById(R.id.search_result_unit);
            if (textView6 != null) {
                textView6.setTypeface(fontTypeface);
            }
            TextView textView7 = (TextView) this.itemView.findViewById(R.id.search_result_unit);
            if (textView7 != null) {
                textView7.setTextColor(color);
            }
            // A recycled view keeps only the most recent listener, so each bind replaces the click
            // target with the item now shown.
            this.itemView.setOnClickListener(
                    clickedView -> notifyItemClick(itemClickListener, statisticsItem));
        }

        /**
         * The listener comes from the adapter unchanged; if it is null, the click throws here
         * rather than at bind time.
         */
        private static void notifyItemClick(ItemClickListener itemClickListener,
                StatisticsItem statisticsItem) {
            itemClickListener.onItemClick(statisticsItem);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558647;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(createView(viewGroup));
    }

    public StatisticsAdapter(List<StatisticsItem> list,
            ItemClickListener itemClickListener) {
        // toMutableList builds a new list, so later changes to the caller's list do not reach the
        // adapter.
        super(kotlin.collections.CollectionsKt.toMutableList(list), itemClickListener);
    }
}
