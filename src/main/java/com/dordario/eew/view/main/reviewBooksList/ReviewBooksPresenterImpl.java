/*
 * Loads per-book counts into a ReviewBooksAdapter and decides whether a clicked book's review may
 * open. onAttach builds the adapter and gives it to the view, and onResume reloads counts into
 * that same adapter. A click runs through onBookClicked, which checks an update preference and an
 * item count, then through checkBookAccess. checkBookAccess tests flags, ownership and data
 * completeness before it opens the review or shows a dialog. The view is reached only through
 * getView and may be null, in which case dialogs and navigation are skipped.
 */
package com.dordario.eew.view.main.reviewBooksList;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import unnamed.BasePresenter;
import unnamed.BookDatabase;
import unnamed.ContextUtilsKt;
import unnamed.DatabaseHelper;
import unnamed.DialogHelper;
import unnamed.InfoStore;

public final class ReviewBooksPresenterImpl extends BasePresenter<ReviewBooksView> implements ReviewBooksPresenter {
	private final WeakReference<ReviewBooksView> viewReference;
	private ReviewBooksAdapter adapter;

	/**
	 * An id of -1 returns silently, ids 1 to 6 are checked one by one, and 0 checks the other
	 * books. Any other id skips straight to opening the review.
	 */
	private void checkBookAccess(final @NonNull Context context, final int bookId) {
		if (bookId == -1) {
			return;
		}

		InfoStore infoStore = InfoStore.INSTANCE;
		// True when flag 0 is set or the slot for this bookId is owned. For book 0 the ownership
		// check uses slot 0.
		boolean premiumEnabled = infoStore.isFlagEnabled(context, 0) || ContextUtilsKt.isSlotOwned(context, bookId);
		if (1 <= bookId && bookId <= 6) {
			// When the book's own flag is off, a premium user gets a download-on-first-billing
			// preference, an info dialog and a closed activity. Anyone else gets an error. Either
			// way the review does not open.
			if (!InfoStore.INSTANCE.isFlagEnabled(context, bookId)) {
				if (premiumEnabled) {
					AppPreferencesNonBackup.INSTANCE.setShouldDownloadBooksOnBillingFirstOpen(true);
					ReviewBooksView view = getView();
					if (view != null) {
						DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886228, null, 2, null);
					}

					ReviewBooksView view2 = getView();
					if (view2 != null) {
						view2.closeActivity();
					}
				} else {
					ReviewBooksView view = getView();
					if (view != null) {
						DialogHelper.DialogHelperDefaults.showError$default(view, 2131886778, null, 2, null);
					}
				}

				return;
			} else if (!BookDatabase.isTableComplete(context, "Book" + bookId)) {
				ReviewBooksView view = getView();
				if (view != null) {
					DialogHelper.DialogHelperDefaults.showError$default(view, 2131886327, null, 2, null);
				}

				return;
			}
		} else if (bookId == 0) {
			// The loop runs five times, with t going 1 to 5 and s = t + 1 going 2 to 6. Each pass
			// reads progress[t] and booksAvailability at index t, and the flag at s. Entries with
			// a zero count are skipped, and the first entry that fails stops with a dialog.
			int[] progress = DatabaseHelper.getRepository(context).getUnlearnedCountsPerBook();
			List<Boolean> booksAvailability = BookDatabase.Companion.checkAllBooks(context);
			int i = 1;
			int s;
			do {
				int t = i;
				s = i + 1;
				if (progress[t] != 0) {
					if (!InfoStore.INSTANCE.isFlagEnabled(context, s)) {
						if (premiumEnabled) {
							AppPreferencesNonBackup.INSTANCE.setShouldDownloadBooksOnBillingFirstOpen(true);
							ReviewBooksView view = getView();
							if (view != null) {
								DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886228, null, 2, null);
							}

							ReviewBooksView view2 = getView();
							if (view2 != null) {
								view2.closeActivity();
							}
						} else {
							ReviewBooksView view = getView();
							if (view != null) {
								DialogHelper.DialogHelperDefaults.showError$default(view, 2131886777, null, 2, null);
							}
						}

						return;
					} else if (!booksAvailability.get(t).booleanValue()) {
						ReviewBooksView view = getView();
						if (view != null) {
							DialogHelper.DialogHelperDefaults.showError$default(view, 2131886327, null, 2, null);
						}

						return;
					}
				}

				i = s;
			} while (s <= 5);
		}

		// Reached only when every check passes, or when the id is outside 0 to 6.
		ReviewBooksView view = getView();
		if (view != null) {
			view.openBookReview(bookId);
		}
	}

	/**
	 * Seven zero-count rows, used when no activity is available, so the list still has rows for
	 * every position.
	 */
	private List<ReviewBook> placeholderBooks() {
		List<ReviewBook> list = new ArrayList<>();
		for (Integer count : Arrays.asList(0, 0, 0, 0, 0, 0, 0)) {
			list.add(new ReviewBook(count));
		}
		return list;
	}

	/**
	 * Builds one ReviewBook per number from getIdList, or falls back to placeholders and reports
	 * the missing context.
	 */
	private List<ReviewBook> loadBooks() {
		WeakReference<FragmentActivity> reference = getActivityReference();
		FragmentActivity activity = reference == null ? null : reference.get();
		if (activity == null) {
			BasePresenter.onContextUnavailable(this);
		}

		List<ReviewBook> list = null;
		if (activity != null) {
			list = new ArrayList<>();
			for (Number count : ContextUtilsKt.getIdList(activity)) {
				list.add(new ReviewBook(count.intValue()));
			}
		}

		if (list == null) {
			list = placeholderBooks();
		}

		return list;
	}

	/**
	 * Runs on each onAttach and creates a fresh adapter. It is stored even when there is no view
	 * to receive it.
	 */
	private void setupAdapter() {
		List<ReviewBook> items = loadBooks();

		final ReviewBooksAdapter adapter = new ReviewBooksAdapter(items, this);
		ReviewBooksView view = getView();
		if (view != null) {
			view.setBooksAdapter(adapter);
		}

		Unit unit = Unit.INSTANCE;
		this.adapter = adapter;
	}

	/**
	 * Does nothing before the first setupAdapter, because no adapter exists yet.
	 */
	private void refreshBooks() {
		List<ReviewBook> items = loadBooks();

		ReviewBooksAdapter adapter = this.adapter;
		if (adapter != null) {
			adapter.updateItems(items);
		}
	}

	public ReviewBooksPresenterImpl(final @NonNull WeakReference<ReviewBooksView> viewWeakReference) {
		viewReference = viewWeakReference;
	}

	@NonNull
	@Override
	public WeakReference<ReviewBooksView> getViewRef() {
		return viewReference;
	}

	// NOTE: ReadingPresenterBase
	@Override
	public void onResume() {
		refreshBooks();
	}

	@Override
	public void onAttach(@Nullable FragmentActivity activity) {
		super.onAttach(activity);
		setupAdapter();
	}

	// NOTE: ReviewBooksPresenter
	@Override
	public void onBookClicked(int bookId) {
		WeakReference<FragmentActivity> reference = getActivityReference();
		FragmentActivity activity = reference == null ? null : reference.get();
		if (activity == null) {
			BasePresenter.onContextUnavailable(this);
		}

		if (activity != null) {
			// While this preference is set, every book click shows an error and stops.
			if (AppPreferencesNonBackup.INSTANCE.getShouldUpdateAppToContinue2()) {
				ReviewBooksView view = getView();
				if (view != null) {
					DialogHelper.DialogHelperDefaults.showError$default(view, 2131887139, null, 2, null);
				}

				return;
			}

			// Books with no items show an error and never reach the access checks.
			if (ContextUtilsKt.countItems(activity, bookId) > 0) {
				checkBookAccess(activity, bookId);
			} else {
				ReviewBooksView view = getView();
				if (view != null) {
					DialogHelper.DialogHelperDefaults.showError$default(view, 2131886775, null, 2, null);
				}
			}
		}
	}
}
