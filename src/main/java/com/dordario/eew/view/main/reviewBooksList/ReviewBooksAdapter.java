/*
 * Backs a RecyclerView list of review books. It keeps its own mutable copy of the given items and
 * hands that copy, with the presenter, to the base adapter. Each row holder fills the row's title
 * and image by the row's adapter position, shows the remaining-word count from the model, and
 * sends clicks to the presenter with that position as the book id. updateItems swaps the contents
 * in place and redraws every row.
 */
package com.dordario.eew.view.main.reviewBooksList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordario.eew.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.ContextUtilsKt;
import unnamed.ResourceUtils;
import unnamed.TextUtils2;

public final class ReviewBooksAdapter extends ItemAdapter<ReviewBook, ReviewBooksPresenter, ReviewBooksAdapter.ReviewBookViewHolder> {
	public ReviewBooksAdapter(final @NonNull List<ReviewBook> itemList, final @NonNull ReviewBooksPresenter presenter) {
		// Kotlin's toMutableList builds a new list, so the clear and addAll in updateItems act on
		// the adapter's own copy and never on the caller's list.
		super(CollectionsKt.toMutableList(itemList), presenter);
	}

	@Override
	public int getLayoutId() {
		return 2131558644;
	}

	@NonNull
	@Override
	public ReviewBookViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
		return new ReviewBookViewHolder(createView(viewGroup));
	}

	public void updateItems(@NonNull final List<ReviewBook> list) {
		getItems().clear();
		getItems().addAll(list);
		// There is no per-item diff, so every row is rebound. An empty list leaves the
		// RecyclerView with no rows.
		notifyDataSetChanged();
	}

	@SuppressWarnings("WeakerAccess")
	public static final class ReviewBookViewHolder extends BaseViewHolder<ReviewBook, ReviewBooksPresenter> {
		/**
		 * Read once per holder when it is created, then indexed by adapter position on every bind.
		 */
		private final String[] titles;

		private static void onItemClick(final @NonNull ReviewBooksPresenter presenter, final int bookId, final View v) {
			presenter.onBookClicked(bookId);
		}

		public ReviewBookViewHolder(final @NonNull View view) {
			super(view);
			titles = ResourceUtils.INSTANCE.getStringArray(view.getContext(), 2130903058);
		}

		@Override
		public void bind(final @NonNull ReviewBook model, final @NonNull ReviewBooksPresenter presenter) {
			// The row position serves as the book id for the title lookup, the image lookup and
			// the click callback. Row order must therefore line up with both resource arrays.
			final int bookId = getAdapterPosition();

			final Context context = getContainerView().getContext();
			// Image resource taken from a typed array at the same index as the title, with 0 as
			// the fallback id.
			int imgId = ContextUtilsKt.getResourceIdAt(context, 2130903042, bookId, 0);

			((TextView) getContainerView().findViewById(R.id.row_review_book_title)).setText(titles[bookId]);
			((TextView) getContainerView().findViewById(R.id.row_review_book_remaining_value)).setText(TextUtils2.formatInt(model.getRemainingWords()));
			((ImageView) getContainerView().findViewById(R.id.row_review_book_image)).setImageResource(imgId);

			// The lambda captures the bookId from this bind, and rebinding the holder replaces the
			// listener.
			getContainerView().setOnClickListener(
					v -> ReviewBooksAdapter.ReviewBookViewHolder.onItemClick(presenter, bookId, v));
		}
	}
}
