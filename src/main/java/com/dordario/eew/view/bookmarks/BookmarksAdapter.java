/*
 * RecyclerView adapter over the presenter's bookmark list. Each row shows the word text taken from
 * the presenter and the book and unit ids formatted into colored title strings, and a card tap
 * goes back to the presenter to open the word.
 */
package com.dordario.eew.view.bookmarks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.eew.R;

import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.BookmarkData;
import unnamed.ItemAdapter;

/**
 * One row a bookmarked word: the word, its book and its unit; a tap opens it.
 */
public final class BookmarksAdapter extends ItemAdapter<BookmarkData, BookmarksPresenter, BookmarksAdapter.BookmarkViewHolder> {

    public BookmarksAdapter(List<BookmarkData> itemList, BookmarksPresenter presenter) {
        super(itemList, presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_bookmark;
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(createView(parent));
    }

    public static final class BookmarkViewHolder extends BaseViewHolder<BookmarkData, BookmarksPresenter> {
        public BookmarkViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(BookmarkData item, BookmarksPresenter presenter) {
            // A row whose book is not installed shows an empty word, because getWordText returns
            // an empty string for it.
            View root = getContainerView();
            ((TextView) root.findViewById(R.id.bookmark_word)).setText(presenter.getWordText(item));
            ((TextView) root.findViewById(R.id.bookmark_book)).setText(
                    root.getContext().getString(R.string.colored_book_title, String.valueOf(item.getBookId())));
            ((TextView) root.findViewById(R.id.bookmark_unit)).setText(
                    root.getContext().getString(R.string.colored_unit_title, String.valueOf(item.getUnitId())));
            // The listener is replaced on each bind, so a recycled row always opens the bookmark
            // it now shows.
            root.findViewById(R.id.bookmark_card_view).setOnClickListener(v -> presenter.openBookmark(item));
        }
    }
}
