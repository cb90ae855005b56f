/*
 * Displays search results in a RecyclerView. Each row is inflated from one layout, and its
 * holder's bind fills three text views and sets a click listener that passes the row's item back
 * to the presenter. The adapter keeps the list and presenter it was given and reads that list
 * directly, so the list's size and order decide which rows are shown.
 */
package com.dordario.eew.view.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;

import java.util.List;

import unnamed.ContextUtilsKt;

public final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {
    private List<SearchItem.ResultItem> items;
    private final SearchPresenter presenter;

    public SearchResultAdapter(List<SearchItem.ResultItem> itemList, SearchPresenter presenter) {
        super();
        this.items = itemList;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to it appear only after the adapter is
        // notified.
        return items.size();
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        holder.bind(items.get(position), presenter);
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Passing false leaves the new row unattached, because RecyclerView attaches rows itself.
        View view = ContextUtilsKt.inflateLayout(context, R.layout.item_search_input, parent, false);
        return new SearchResultHolder(view);
    }

    public static final class SearchResultHolder extends RecyclerView.ViewHolder {
        public SearchResultHolder(View view) {
            super(view);
        }

        /**
         * Both texts are formatted first. When the hint is non-empty it replaces the unit line,
         * and any hint other than "Flashcard" moves the unit text under the book text: book "B",
         * unit "U" and hint "H" give "B\nU" and "H".
         */
        public final void bind(SearchItem.ResultItem searchItem, SearchPresenter presenter) {
            Context context = itemView.getContext();
            String bookText = ContextUtilsKt.formatIntString(context, searchItem.getColorRes(), R.string.colored_book_title);
            Context unitContext = itemView.getContext();
            String unitText = ContextUtilsKt.formatIntString(unitContext, searchItem.getPosition(), R.string.colored_unit_title);
            View.OnClickListener listener = view -> presenter.showResultItem(searchItem);

            if (searchItem.getHint().length() > 0) {
                // flashcard results open the flashcards screen and show no book line
                if ("Flashcard".equals(searchItem.getHint())) {
                    listener = view -> presenter.hideResultItem(searchItem);
                    bookText = "";
                } else {
                    bookText = bookText + "\n" + unitText;
                }
                unitText = searchItem.getHint();
            }

            ((TextView) itemView.findViewById(R.id.search_result_book)).setText(bookText);
            ((TextView) itemView.findViewById(R.id.search_result_unit)).setText(unitText);
            ((TextView) itemView.findViewById(R.id.search_result_text)).setText(searchItem.getText());
            // The listener is set on every bind because holders are reused; otherwise a recycled
            // row would keep the previous item's listener.
            itemView.setOnClickListener(listener);
        }
    }
}
