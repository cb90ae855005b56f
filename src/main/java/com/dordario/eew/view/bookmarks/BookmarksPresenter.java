/*
 * Loads the bookmarks on an io thread each time the screen starts and looks up every bookmark's
 * word text through BookDatabase. The result then replaces the contents of the list the adapter
 * shows, and the view is told whether that list is empty. The adapter is built over the items
 * field and calls back into getWordText and openBookmark while binding. Reset deletes through the
 * repository and starts a fresh load, and onDestroy cancels loads still running.
 */
package com.dordario.eew.view.bookmarks;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;

import com.dordario.eew.R;

import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.BookDatabase;
import unnamed.BookmarkData;
import unnamed.CardRepository;
import unnamed.ContextUtilsKt;
import unnamed.DatabaseHelper;
import unnamed.WordDataModel;

/**
 * The bookmarked words (the bookmarked_words table of cards_db), each with its word from the
 * installed book (none when the book is not installed). The list is read again each time the
 * screen starts, so a word whose bookmark was removed on its card is gone. A bookmark opens its
 * word card; the menu's reset removes them all after a confirmation.
 */
public final class BookmarksPresenter extends BasePresenter<BookmarksView> {
    /**
     * The same list instance the adapter reads; its contents are only changed in showBookmarks, on
     * the main thread.
     */
    private final List<BookmarkData> items = new ArrayList<>();
    /**
     * Word text by combined id, filled during a load; an id without a word is absent and reads as
     * empty.
     */
    private final Map<Integer, String> wordTexts = new HashMap<>();
    private final BookmarksAdapter adapter = new BookmarksAdapter(this.items, this);
    private CompositeDisposable disposables = new CompositeDisposable();

    public BookmarksPresenter(WeakReference<BookmarksView> viewRef) {
        setViewRef(viewRef);
    }

    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
        BookmarksView view = getView();
        if (view != null) {
            // The adapter is set once on attach; later loads only change its contents.
            view.setAdapter(this.adapter);
        }
    }

    @Override
    public void onStart() {
        loadBookmarks();
    }

    private void loadBookmarks() {
        FragmentActivity activity = getActivity();
        // Without an activity no repository can be had, so nothing loads and the list stays as it
        // was.
        if (activity == null) {
            return;
        }
        CardRepository repository = DatabaseHelper.getRepository(activity);
        this.disposables.add(Single.fromCallable(() -> {
                    List<BookmarkData> bookmarks = repository.getAllBookmarks();
                    Map<Integer, String> texts = new HashMap<>();
                    for (BookmarkData bookmark : bookmarks) {
                        // One book lookup for each bookmark, all on the io thread.
                        WordDataModel word = BookDatabase.Companion.getWordById(activity, bookmark.getCombinedId());
                        if (word != null && word.getText() != null) {
                            texts.put(bookmark.getCombinedId(), word.getText());
                        }
                    }
                    // The text map is replaced before the list is emitted, so rows bound after
                    // showBookmarks find their words.
                    this.wordTexts.clear();
                    this.wordTexts.putAll(texts);
                    return bookmarks;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBookmarks, throwable -> {
                    // A failed load is reported and shown as an empty list, which brings up the
                    // empty view.
                    AppUtilsKt.reportThrowable(throwable, true, true);
                    showBookmarks(new ArrayList<>());
                }));
    }

    private void showBookmarks(List<BookmarkData> bookmarks) {
        this.items.clear();
        this.items.addAll(bookmarks);
        // The whole list is redrawn, since the new list may differ anywhere.
        this.adapter.notifyDataSetChanged();
        BookmarksView view = getView();
        if (view != null) {
            view.showEmpty(this.items.isEmpty());
        }
    }

    /** The bookmarked word's text; empty when its book is not installed. */
    public final String getWordText(BookmarkData bookmark) {
        String text = this.wordTexts.get(bookmark.getCombinedId());
        // Never returns null, so the row's setText always gets a string.
        return text == null ? "" : text;
    }

    /** Opens the bookmarked word in its unit. */
    public final void openBookmark(BookmarkData bookmark) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ContextUtilsKt.openWordById(activity, bookmark.getCombinedId());
        }
    }

    /** The reset menu item: all bookmarks are removed once confirmed. */
    public final boolean onMenuItemSelected(int itemId) {
        // Returning false lets the fragment hand any other item to its base class.
        if (itemId != R.id.menu_bookmarks_reset) {
            return false;
        }
        FragmentActivity activity = getActivity();
        BookmarksView view = getView();
        if (activity == null || view == null) {
            // The reset item counts as handled even when the dialog cannot be shown.
            return true;
        }
        view.showConfirmDialog(activity.getString(R.string.bookmarks_reset),
                activity.getString(R.string.bookmarks_reset_message), dialog -> {
                    dialog.positiveButton(R.string.dialog_button_yes, null, d -> {
                        // Only the positive button clears; the cancel button has no action.
                        clearBookmarks();
                        return Unit.INSTANCE;
                    });
                    dialog.negativeButton(R.string.cancel, null, null);
                    return Unit.INSTANCE;
                });
        return true;
    }

    public final void clearBookmarks() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The delete runs on the calling thread, and the list is then read again, so the empty
        // view appears.
        DatabaseHelper.getRepository(activity).clearBookmarks();
        loadBookmarks();
    }

    @Override
    public void onDestroy() {
        // Cancels running loads; a new container is kept so a later load can still be added.
        this.disposables.clear();
        this.disposables = new CompositeDisposable();
    }
}
