/*
 * Backs the flashcards list screen. The items list is shared by reference with the adapter, so
 * every change is made in place and followed by notifyDataSetChanged. onAttach must come first,
 * because the repository is reached through the activity it stores; before that, loads and writes
 * return early. Reads run on the io scheduler and are delivered on the main thread. Adds, edits
 * and deletes are written at once and then followed by a fresh read. clearAll drops pending reads
 * and releases the swipe manager.
 */
package com.dordario.eew.view.flashcards.flashcardsList;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.flashcards.FlashcardsPresenter;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;

import unnamed.AppUtilsKt;
import unnamed.CardRepository;
import unnamed.DialogExtensions;
import unnamed.Flashcard;
import unnamed.DatabaseHelper;

/**
 * The user's flashcards (the flashcards table of cards_db), in the order the flashcards sort
 * preference chooses: 0 as added, 1 newest first, 2 by title. A tap opens the card (its review);
 * a swipe to the left deletes it (after a confirmation), a swipe to the right edits it; the add
 * button and the empty view's button add one; the menu's review shows the due ones in turn. The
 * list is read again each time the screen starts.
 */
public final class FlashcardsListPresenterImpl implements FlashcardsListPresenter {
    /**
     * These are the values kept in the sort preference; sort treats any other value as SORT_ADDED.
     */
    public static final int SORT_ADDED = 0;
    public static final int SORT_NEWEST = 1;
    public static final int SORT_TITLE = 2;

    /**
     * The view may be gone while work is pending, so every use checks it for null.
     */
    private final WeakReference<FlashcardsListView> viewRef;
    private final FlashcardsPresenter store;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never replaced.
     */
    private final List<Flashcard> items = new ArrayList<>();
    private final FlashcardsListAdapter adapter;
    /**
     * This stays empty until onAttach; until then getRepository returns null.
     */
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);
    private RecyclerViewSwipeManager swipeManager;
    private CompositeDisposable disposables = new CompositeDisposable();

    public FlashcardsListPresenterImpl(WeakReference<FlashcardsListView> viewRef, FlashcardsPresenter store) {
        this.viewRef = viewRef;
        this.store = store;
        this.adapter = new FlashcardsListAdapter(this.items, this);
    }

    private FlashcardsListView getView() {
        return this.viewRef.get();
    }

    private FragmentActivity getActivity() {
        return this.activityRef.get();
    }

    private CardRepository getRepository() {
        FragmentActivity activity = getActivity();
        // The repository is fetched from DatabaseHelper on each call, using whichever activity is
        // attached at the time.
        return activity == null ? null : DatabaseHelper.getRepository(activity);
    }

    public final List<Flashcard> getItems() {
        return this.items;
    }

    /**
     * Called for each new view of the screen: the list (wrapped by a new swipe manager) goes into
     * the new RecyclerView.
     */
    @Override
    public void onAttach(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        FlashcardsListView view = getView();
        if (view == null) {
            return;
        }
        if (this.swipeManager != null) {
            // The previous manager belongs to the previous RecyclerView, so it is released before
            // a new one is made for the new view.
            this.swipeManager.release();
        }
        RecyclerView recyclerView = view.getRecyclerView();
        if (recyclerView == null) {
            // With no RecyclerView the field is cleared, so clearAll and the next onAttach skip
            // the release.
            this.swipeManager = null;
            return;
        }
        RecyclerViewSwipeManager manager = new RecyclerViewSwipeManager();
        this.swipeManager = manager;
        // The RecyclerView gets the wrapped adapter, not the plain one, so the manager can handle
        // swipes on its rows.
        view.setAdapter(manager.createWrappedAdapter(this.adapter));
        view.addItemDecoration(new SwipeDismissItemAnimator());
        manager.attachRecyclerView(recyclerView);
    }

    @Override
    public void onStart() {
        // Reading on every start brings back changes made on the card screen when the user returns
        // to the list.
        loadFlashcards();
    }

    private void loadFlashcards() {
        final CardRepository repository = getRepository();
        if (repository == null) {
            return;
        }
        FlashcardsListView view = getView();
        if (view != null) {
            view.showProgress(true, -1);
        }
        // fromCallable runs the read on the io scheduler, and both callbacks run on the main
        // thread, where items and the adapter may be touched. The disposable is kept so clearAll
        // can cancel the read.
        this.disposables.add(Single.fromCallable(repository::getAllFlashcards)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFlashcards, throwable -> {
                    AppUtilsKt.reportThrowable(throwable, true, true);
                    // On failure the items are left as they were, so the earlier list stays on
                    // screen under the error.
                    FlashcardsListView failedView = getView();
                    if (failedView != null) {
                        failedView.showProgress(false, -1);
                        failedView.showError(R.string.general_cards_failed, "");
                    }
                }));
    }

    private void showFlashcards(List<Flashcard> flashcards) {
        this.items.clear();
        this.items.addAll(sort(flashcards, AppPreferences.INSTANCE.getFlashcardsSortType2()));
        this.adapter.notifyDataSetChanged();
        FlashcardsListView view = getView();
        if (view != null) {
            view.showProgress(false, -1);
            // The flag passed is true exactly when no flashcards were read.
            view.setLoading(this.items.isEmpty());
        }
    }

    /** The flashcards in the order of the sort type (0 as added, 1 newest first, 2 by title). */
    public static List<Flashcard> sort(List<Flashcard> flashcards, int sortType) {
        // A copy is sorted because setSortType passes items itself and then clears it; sorting in
        // place would leave nothing to add back.
        List<Flashcard> sorted = new ArrayList<>(flashcards);
        // Ids compare ascending. For ids 3, 1, 2, SORT_ADDED gives 1, 2, 3 and SORT_NEWEST gives
        // 3, 2, 1.
        Comparator<Flashcard> byId = (a, b) -> Long.compare(a.getId(), b.getId());
        if (sortType == SORT_NEWEST) {
            Collections.sort(sorted, Collections.reverseOrder(byId));
        } else if (sortType == SORT_TITLE) {
            // Case is ignored, so "apple" comes before "Banana". A null title compares as the text
            // "null". Collections.sort is stable, so equal titles keep their earlier order.
            Collections.sort(sorted, (a, b) -> String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle())));
        } else {
            // This branch also handles unknown types, for example -1 or 5.
            Collections.sort(sorted, byId);
        }
        return sorted;
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        FlashcardsListView view = getView();
        if (view != null) {
            view.initToolbar(toolbar, R.id.menu_flashcards_sort, GoogleMaterial.Icon.gmd_sort);
        }
    }

    /**
     * Review opens the card screen without a card (cardId 0): it shows the due flashcards one
     * after another. Sort asks for the order.
     */
    @Override
    public boolean onMenuItemSelected(int itemId) {
        if (itemId == R.id.menu_flashcards_review) {
            FlashcardsListView view = getView();
            if (view != null) {
                view.navigate(FlashcardsListFragmentDirections.Companion.toFlashcards(0));
            }
            return true;
        }
        if (itemId != R.id.menu_flashcards_sort) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // The item still counts as handled when no activity is attached; no dialog is shown.
            return true;
        }
        List<CharSequence> choices = new ArrayList<>();
        // The choices are added in sort-constant order, so a choice's index is also its sort type.
        choices.add(activity.getString(R.string.flashcards_sort_added));
        choices.add(activity.getString(R.string.flashcards_sort_newest));
        choices.add(activity.getString(R.string.flashcards_sort_title));
        int current = AppPreferences.INSTANCE.getFlashcardsSortType2();
        DialogExtensions.createDialog(activity, dialog -> {
            dialog.title(R.string.flashcards_sort_title_dialog, null);
            DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, choices, null,
                    current >= 0 && current < choices.size() ? current : 0, true, -1, -1,
                    (d, index, text) -> {
                        setSortType(index);
                        return Unit.INSTANCE;
                    });
            return Unit.INSTANCE;
        });
        return true;
    }

    /** Keeps the sort type in the preferences and shows the list in that order. */
    public final void setSortType(int sortType) {
        AppPreferences.INSTANCE.setFlashcardsSortType(sortType);
        // This reorders only what is already loaded, without reading the database again.
        List<Flashcard> sorted = sort(this.items, sortType);
        this.items.clear();
        this.items.addAll(sorted);
        this.adapter.notifyDataSetChanged();
    }

    /** The add button and the empty view's button: a new flashcard. */
    @Override
    public void reload() {
        showEditDialog(null);
    }

    /** A tap on a flashcard opens it. */
    @Override
    public void taskStarted(Flashcard model) {
        FlashcardsListView view = getView();
        if (view != null) {
            view.navigate(FlashcardsListFragmentDirections.Companion.toFlashcards((int) model.getId()));
        }
    }

    @Override
    public boolean isSupported(int position) {
        return true;
    }

    /** A swipe started on this flashcard; nothing to do until it ends. */
    @Override
    public void taskConnected(Flashcard model, int position) {
    }

    /** A swipe ended: to the left deletes the flashcard, to the right edits it. */
    @Override
    public void taskProgressed(Flashcard model, int result) {
        // Any other swipe result leaves the flashcard unchanged.
        if (result == SwipeableItemConstants.RESULT_SWIPED_LEFT) {
            confirmDelete(model);
        } else if (result == SwipeableItemConstants.RESULT_SWIPED_RIGHT) {
            showEditDialog(model);
        }
    }

    private void confirmDelete(Flashcard flashcard) {
        FlashcardsListView view = getView();
        FragmentActivity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }
        view.showConfirmDialog(activity.getString(R.string.flashcards_delete_title),
                String.valueOf(flashcard.getTitle()), dialog -> {
                    dialog.positiveButton(R.string.dialog_button_delete, null, d -> {
                        // Deletion happens only on the positive button; cancel makes no change.
                        deleteFlashcard(flashcard);
                        return Unit.INSTANCE;
                    });
                    dialog.negativeButton(R.string.cancel, null, null);
                    return Unit.INSTANCE;
                });
    }

    /** Deletes the flashcard with its learning data. */
    public final void deleteFlashcard(Flashcard flashcard) {
        CardRepository repository = getRepository();
        if (repository == null) {
            return;
        }
        // The delete runs on the calling thread, and only the reload that follows is asynchronous.
        repository.deleteFlashcard(flashcard.getId());
        loadFlashcards();
    }

    /**
     * The flashcard's title, question and answer in a dialog; null adds a new one. A flashcard
     * without a question is not saved.
     */
    private void showEditDialog(Flashcard flashcard) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DialogExtensions.createDialog(activity, dialog -> {
            dialog.title(flashcard == null ? R.string.flashcards_add_first : R.string.flashcards_edit_title, null);
            DialogCustomViewExtKt.customView(dialog, R.layout.dialog_flashcard, null, true, false, true, false);
            View root = DialogCustomViewExtKt.getCustomView(dialog);
            EditText title = root.findViewById(R.id.flashcard_name);
            EditText question = root.findViewById(R.id.flashcard_question);
            EditText answer = root.findViewById(R.id.flashcard_answer);
            if (flashcard != null) {
                // For an edit the fields start with the stored values; for an add they start
                // empty.
                title.setText(flashcard.getTitle());
                question.setText(flashcard.getQuestion());
                answer.setText(flashcard.getAnswer());
            }
            dialog.positiveButton(R.string.ok, null, d -> {
                // The fields are read when OK is pressed, so the saved values are the typed ones.
                saveFlashcard(flashcard, title.getText().toString(), question.getText().toString(), answer.getText().toString());
                return Unit.INSTANCE;
            });
            dialog.negativeButton(R.string.cancel, null, null);
            return Unit.INSTANCE;
        });
    }

    /**
     * Adds (flashcard null) or updates a flashcard; an empty title takes the question's text.
     * Returns false when nothing was saved (no question).
     */
    public final boolean saveFlashcard(Flashcard flashcard, String title, String question, String answer) {
        CardRepository repository = getRepository();
        String questionText = question.trim();
        // A blank question, such as "   ", trims to empty and saves nothing; a missing repository
        // does the same.
        if (repository == null || questionText.isEmpty()) {
            return false;
        }
        // For example, title "  " with question " What? " saves title "What?" and question
        // "What?".
        String titleText = title.trim().isEmpty() ? questionText : title.trim();
        if (flashcard == null) {
            repository.insertFlashcard(new Flashcard(0L, titleText, questionText, answer.trim()));
        } else {
            // The existing id is reused so the same row is updated rather than a new one added.
            repository.updateFlashcard(new Flashcard(flashcard.getId(), titleText, questionText, answer.trim()));
        }
        loadFlashcards();
        return true;
    }

    @Override
    public void clearAll() {
        // Clearing cancels pending reads, so their callbacks never reach a view that is gone.
        this.disposables.clear();
        this.disposables = new CompositeDisposable();
        if (this.swipeManager != null) {
            this.swipeManager.release();
            // The field is set to null so the next onAttach does not release the same manager
            // again.
            this.swipeManager = null;
        }
    }
}
