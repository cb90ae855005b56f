/*
 * Hosts the review-books list and serves as the view for its presenter. The presenter is created
 * in onCreate with a weak reference back to this fragment. It receives the activity once the view
 * exists, builds the adapter and calls setBooksAdapter. Each onResume asks the presenter to reload
 * counts. The presenter calls back here to open a book's review or to close the activity.
 */
package com.dordario.eew.view.main.reviewBooksList;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.review.ReviewActivity;

import java.lang.ref.WeakReference;

import kotlin.Pair;

import unnamed.ContextUtilsKt;

public final class ReviewBooksListFragment extends BaseFragment implements ReviewBooksView {
	private ReviewBooksPresenter presenter;

	// NOTE: Fragment
	@Override
	public int getLayoutResId() {
		return 2131558512;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A weak reference means the presenter's reference alone does not keep this fragment
		// reachable.
		presenter = new ReviewBooksPresenterImpl(new WeakReference<>(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume follows onViewCreated in the fragment lifecycle, so by this point the adapter
		// already exists and its items are replaced in place.
		presenter.onResume();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This must run after the view exists, because the presenter immediately calls
		// setBooksAdapter, which uses getView().
		presenter.onAttach(getActivity());
	}

	// NOTE: ReviewBooksView
	@Override
	public void setBooksAdapter(@NonNull ReviewBooksAdapter adapter) {
		((RecyclerView) (getView().findViewById(R.id.review_fragment_books_recycler_view))).setAdapter(adapter);
		((RecyclerView) (getView().findViewById(R.id.review_fragment_books_recycler_view))).setNestedScrollingEnabled(false);
	}

	@Override
	public void openBookReview(int bookId) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Passes the clicked id to the review screen under the "book_id" key. Nothing happens
			// if the fragment is detached.
			ContextUtilsKt.openScreen(activity, ReviewActivity.class, BundleKt.bundleOf(new Pair<>("book_id", bookId)), null);
		}
	}

	@Override
	public void closeActivity() {
		BaseActivity activity = getBaseActivity();
		if (activity != null) {
			// Reached from the presenter after the info dialog for an unlocked but missing book.
			activity.finishWithAnimation();
		}
	}
}
