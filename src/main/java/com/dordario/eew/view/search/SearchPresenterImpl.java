/*
 * Turns what the user types into suggestion rows and runs full searches over the app's card,
 * flashcard and book data. Each text change goes to processTextChange. Short or empty text is
 * answered at once from the query itself or the recent history. Longer text shows the query row,
 * then appends history and database matches computed off the calling thread. submitQuery saves the
 * query, writes it back into the field with skipNextChange set so that echo is ignored, and runs
 * an unlimited search whose rows go to a result adapter. The two lists, the flags and
 * queryGeneration are shared by the listeners, the watcher and the background callbacks, and every
 * view call is skipped when getView() returns null.
 */
package com.dordario.eew.view.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.view.flashcards.FlashcardsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.BookDatabase;
import unnamed.CardRepository;
import unnamed.ContextUtilsKt;
import unnamed.DatabaseHelper;
import unnamed.TextUtils2;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.rxjava3.core.Observable;
/**
 * Presenter for the search screen. The adapters it creates get displayedItems and instantResults
 * themselves, not copies, so every clear or add here changes what the current adapter shows.
 */
public final class SearchPresenterImpl extends BasePresenter<SearchView> implements SearchPresenter {

    public static final Companion Companion = new Companion(null);

    /**
     * Set after a full search shows results. The next clearQuery then brings the keyboard back
     * once. Showing history also resets it.
     */
    private boolean listNeedsRefresh;
    /**
     * Set just before the presenter writes into the EditText itself. That write fires the text
     * watcher, and this flag makes the next processTextChange do nothing except reset it.
     */
    private boolean skipNextChange;
    /**
     * Counts text changes, skipped ones included. A background lookup remembers the value it
     * started with, and its rows are applied only if no newer change has arrived, so matches for
     * an older query are never appended under a newer query's row.
     */
    private int queryGeneration;
    /**
     * Handed out through getViewRef; the presenter holds the view only through this weak
     * reference.
     */
    private final WeakReference<SearchView> viewReference;
    /**
     * Rows behind the history adapter. The list object is never replaced, only cleared and
     * refilled, because each adapter from createHistoryAdapter keeps this same instance.
     */
    private final List<SearchItem.HistoryItem> displayedItems;
    /**
     * Rows behind the full-result adapter. submitQuery refills it only when a search finds
     * something, so an empty search leaves the earlier rows here.
     */
    private List<SearchItem.ResultItem> instantResults;

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener touchListener;
    private final View.OnFocusChangeListener focusListener;

    /**
     * Only stores the view reference and builds the two listeners; no view, activity or database
     * is touched until initialize or bindEditText.
     */
    public SearchPresenterImpl(WeakReference<SearchView> viewWeakReference) {
        super();
        viewReference = viewWeakReference;
        displayedItems = new ArrayList<>();
        instantResults = new ArrayList<>();

        // a touch on the trailing drawable area clears the query
        touchListener = (view, event) -> {
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                // X where the right padding, and so the trailing drawable, begins. For example, a
                // width of 400 and a total right padding of 60 give 340, so touches at x >= 340
                // count.
                float doneRegion = editText.getWidth() - editText.getTotalPaddingRight();
                if (event.getX() >= doneRegion) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        clearQuery(editText);
                    }
                    // Every event inside the drawable area is consumed so the EditText never
                    // handles it. The query is cleared only on ACTION_UP.
                    return true;
                }
            }
            // Touches left of the drawable area, and touches on any view that is not an EditText,
            // are left to normal handling such as placing the cursor.
            return false;
        };

        focusListener = (view, hasFocus) -> {
            // Losing focus does nothing; only gaining it rebuilds the suggestions.
            if (hasFocus && view instanceof EditText) {
                EditText editText = (EditText) view;
                // Setting the same text again fires the text watcher, so suggestions are rebuilt
                // for the current text when the field gains focus.
                editText.setText(editText.getText().toString());
            }
        };
    }

    /**
     * Static accessors so lambdas and SearchTextWatcher can reach private members.
     */
    public static final List<SearchItem.HistoryItem> access$getDisplayedItems$p(SearchPresenterImpl presenter) {
        return presenter.displayedItems;
    }

    public static final void access$processTextChange(SearchPresenterImpl presenter, TextViewAfterTextChangeEvent event) {
        presenter.processTextChange(event);
    }

    public static final void access$showHistoryResults(SearchPresenterImpl presenter) {
        presenter.showHistoryResults();
    }

    private SearchHistoryAdapter createHistoryAdapter() {
        return new SearchHistoryAdapter(displayedItems, this);
    }

    private SearchResultAdapter createResultAdapter() {
        return new SearchResultAdapter(instantResults, this);
    }

    /**
     * Takes at most 4 database matches and shows them as suggestion rows with the search icon.
     */
    private List<SearchItem.HistoryItem> findResultsForInstantList(String text) {
        List<SearchItem.ResultItem> results = searchDatabase(text, 4);
        ArrayList<SearchItem.HistoryItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
        for (SearchItem.ResultItem result : results) {
            SearchItem.HistoryItem item = new SearchItem.HistoryItem(result.getText());
            item.resetToSearchIcon();
            list.add(item);
        }
        return list;
    }

    /**
     * Unlike findResultsForInstantList, these rows are not switched to the search icon, so history
     * matches and database suggestions stay distinguishable in the same list.
     */
    private List<SearchItem.HistoryItem> findTextInHistory(String text) {
        List<String> matches = filterByQuery(AppPreferences.instance.getSearchHistoryList2(), text);
        ArrayList<SearchItem.HistoryItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matches, 10));
        for (String match : matches) {
            list.add(new SearchItem.HistoryItem(match));
        }
        return list;
    }

    /**
     * An Arabic query matches by case-insensitive substring. Any other query must match a whole
     * entry through buildSearchRegex. Only the last two matches in list order are kept, and they
     * are returned in reverse.
     */
    private List<String> filterByQuery(List<String> items, String query) {
        Regex regex;
        // Arabic text takes the substring path because buildSearchRegex strips every character
        // outside A-Z, a-z, 0-9, '*' and space, which would leave an Arabic query empty.
        if (!TextUtils2.containsArabic(query)) {
            regex = buildSearchRegex(query);
        } else {
            regex = null;
        }

        ArrayList<String> filtered = new ArrayList<>();
        Iterator<String> iterator = items.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            // Regex.matches needs the pattern to cover the entire entry, not just part of it.
            if (regex != null ? regex.matches(item) : StringsKt.contains(item, query, true)) {
                filtered.add(item);
            }
        }
        // For example, matches [a, b, c] in list order become [b, c] through takeLast and then [c,
        // b] after reversing.
        return CollectionsKt.reversed(CollectionsKt.takeLast(filtered, 2));
    }

    /**
     * Returns true only when a non-blank saved query was submitted again. When it returns false,
     * the caller shows the default history.
     */
    private boolean restoreSavedQuery(Bundle savedState) {
        // A null bundle, a missing "search_query" key and a blank or whitespace-only value all
        // lead to false.
        if (savedState != null) {
            String saved = savedState.getString("search_query");
            String restoredText;
            if (saved == null) {
                restoredText = null;
            } else {
                restoredText = StringsKt.trim(saved).toString();
            }
            if (restoredText != null && !StringsKt.isBlank(restoredText)) {
                // Goes through the full submit path, so the query is also saved to history again
                // and written back into the field.
                submitQuery(restoredText);
                return true;
            }
        }
        return false;
    }

    private void clearQuery(EditText editText) {
        // Clearing the text notifies every watcher added through bindEditText, the same as typing
        // would.
        editText.getText().clear();
        // Removes all four compound drawables, not only the trailing one; processTextChange calls
        // refreshClearIcon on the next text change.
        editText.setCompoundDrawables(null, null, null, null);
        editText.requestFocus();

        // Only the first clear after a full search shows the keyboard, because the flag is reset
        // here.
        if (listNeedsRefresh) {
            SearchView view = getView();
            if (view != null) {
                view.showKeyboard();
            }
            listNeedsRefresh = false;
        }
    }

    /**
     * Text longer than 1 character shows the query as one row, then adds history and database
     * matches in the background. One character gives just that row. Empty text gives the recent
     * history. Exceptions are reported instead of thrown, so a failure never escapes the text
     * watcher.
     */
    private void processTextChange(TextViewAfterTextChangeEvent re) {
        try {
            // Trimmed first, so spaces alone count as empty text and " ab " is handled like "ab"
            // in the length checks below.
            String editable = StringsKt.trim(String.valueOf(re.getEditable())).toString();
            // Incremented before the skip check, so even an ignored programmatic write invalidates
            // any lookup that is still running.
            final int generation = ++queryGeneration;

            SearchView view = getView();
            if (view != null) {
                // Called on every change, including skipped ones, so the clear icon also follows
                // programmatic writes.
                view.refreshClearIcon();
            }
            if (!skipNextChange) {
                if (editable.length() > 1) {
                    showQueryAsHistory(editable);
                    // Only onNext is supplied. The matches are appended after the query row that
                    // showQueryAsHistory left in the list.
                    AppUtilsKt.applyIoSchedulersFlowable(buildSearchObservable(editable)).subscribe(list -> {
                        // For example, typing "ab" then "abc" makes the callback for "ab" see an
                        // older generation, so it returns without touching the list that now holds
                        // the "abc" row.
                        if (generation != queryGeneration) {
                            return;
                        }
                        access$getDisplayedItems$p(this).addAll(list);
                        access$showHistoryResults(this);
                    });
                } else {
                    List<SearchItem.HistoryItem> newItems;
                    if (editable.length() == 0) {
                        newItems = populateDefaultHistory();
                    } else {
                        SearchItem.HistoryItem item = new SearchItem.HistoryItem(editable);
                        item.resetToSearchIcon();
                        newItems = CollectionsKt.listOf(item);
                    }
                    displayedItems.clear();
                    displayedItems.addAll(newItems);
                    showHistoryResults();
                }
            } else {
                // The skipped change was caused by setSearchText in notifyQueryStarted.
                skipNextChange = false;
            }
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
        }
    }

    private List<SearchItem.HistoryItem> populateDefaultHistory() {
        // The last 4 history entries, in reverse list order.
        List<String> recent = CollectionsKt.reversed(CollectionsKt.takeLast(AppPreferences.instance.getSearchHistoryList2(), 4));
        ArrayList<SearchItem.HistoryItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recent, 10));
        for (String entry : recent) {
            list.add(new SearchItem.HistoryItem(entry));
        }
        return list;
    }

    private void showQueryAsHistory(String editable) {
        // processTextChange only calls this with text longer than one character, so on that path
        // the list is always cleared and given the query row.
        if (editable.length() > 0) {
            displayedItems.clear();
            SearchItem.HistoryItem item = new SearchItem.HistoryItem(editable);
            item.resetToSearchIcon();
            displayedItems.add(item);
        }
    }

    private void saveQuery(String query) {
        // Every submitted query is passed to AppPreferences, including one restored from saved
        // state.
        AppPreferences.instance.addSearchHistory(query);
    }

    /**
     * The work runs inside the supplier, once for each subscription.
     */
    private Observable<List<SearchItem.HistoryItem>> buildSearchObservable(String text) {
        return Observable.fromSupplier(() -> {
            List<SearchItem.HistoryItem> result;
            // processTextChange builds this observable only for text longer than one character, so
            // the empty branch is not taken from there.
            if (text.length() > 0) {
                List<SearchItem.HistoryItem> historyList = findTextInHistory(text);
                List<SearchItem.HistoryItem> searchResult = findResultsForInstantList(text);
                result = new ArrayList<>();
                // History matches come first and database suggestions after them; both are later
                // appended below the query row.
                result.addAll(historyList);
                result.addAll(searchResult);
            } else {
                displayedItems.clear();
                result = populateDefaultHistory();
            }
            return result;
        });
    }

    /**
     * Returns an empty list when the activity is gone. Otherwise it fills the list from word or
     * meaning matches, then flashcards, then the book database, stopping once limit is reached.
     */
    private List<SearchItem.ResultItem> searchDatabase(String query, int limit) {
        // Only the application context of the attached activity is passed on to the repository and
        // the book database.
        Activity activity = (FragmentActivity) getActivityReference().get();
        Context context;
        if (activity == null) {
            context = null;
        } else {
            context = activity.getApplicationContext();
        }
        if (context == null) {
            return CollectionsKt.emptyList();
        }
        CardRepository repository = DatabaseHelper.getRepository(context);

        // -1 means no limit; each source only fills what the previous ones left
        List<SearchItem.ResultItem> result;
        // Arabic queries search edited cards and then book meanings; any other query searches
        // edited notes and then book words. Flashcards are searched in both cases.
        if (TextUtils2.containsArabic(query)) {
            result = repository.searchEditedCards(query, limit);
            // The -1 test is needed because size < -1 is never true, so without it an unlimited
            // search would stop after the first source.
            if (limit == -1 || result.size() < limit) {
                result.addAll(repository.searchFlashcards(query, limit));
                if (limit == -1 || result.size() < limit) {
                    BookDatabase.Companion database = BookDatabase.Companion;
                    // For example, with a limit of 4 and 3 results already found, remaining is 1.
                    int remaining = limit - result.size();
                    // The start ids of results already collected are passed to the book search as
                    // found ids.
                    ArrayList<Integer> foundIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(result, 10));
                    Iterator<SearchItem.ResultItem> iterator = result.iterator();
                    while (iterator.hasNext()) {
                        foundIds.add(iterator.next().getStart());
                    }
                    result.addAll(database.searchMeanings(context, query, remaining, foundIds));
                }
            }
        } else {
            result = repository.searchEditedNotes(query, limit);
            if (limit == -1 || result.size() < limit) {
                result.addAll(repository.searchFlashcards(query, limit));
                if (limit == -1 || result.size() < limit) {
                    BookDatabase.Companion database = BookDatabase.Companion;
                    // With limit -1 this is negative, for example -1 - 5 = -6, and is passed on as
                    // it stands.
                    int remaining = limit - result.size();
                    ArrayList<Integer> foundIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(result, 10));
                    Iterator<SearchItem.ResultItem> iterator = result.iterator();
                    while (iterator.hasNext()) {
                        foundIds.add(iterator.next().getStart());
                    }
                    result.addAll(database.searchWords(context, query, remaining, foundIds));
                }
            }
        }
        return result;
    }

    private void notifyQueryStarted(String query) {
        // Must be set before setSearchText, since that write triggers processTextChange.
        skipNextChange = true;
        SearchView view = getView();
        if (view != null) {
            view.setSearchText(query);
        }
    }

    private void showNoResults(String query) {
        SearchView view = getView();
        if (view != null) {
            view.showNoResults(query);
        }
        // The view is read again before each call because the reference may be cleared in between.
        view = getView();
        if (view != null) {
            // Uses the same semi-transparent background as full results, not the transparent one
            // used for history rows.
            view.setBackgroundColorRes(R.color.colorSemiTransparentBackground);
        }
        view = getView();
        if (view != null) {
            view.setProgressVisible(false);
        }
    }

    // drops special characters, lets spaces match any separator and '*' match any run of text
    private Regex buildSearchRegex(String text) {
        // Spaces become \W+ before '*' is expanded. The other order would also rewrite the escaped
        // space inside the '*' pattern. For example, "big dog*" becomes big\W+dog(\w|\*|\ )+,
        // which matches "big dogs" and "Big-dog*".
        String noSpecialChars = StringsKt.replace(
                StringsKt.replace(new Regex("[^A-Za-z0-9* ]").replace(text, ""), " ", "\\W+", true),
                "*", "(\\w|\\*|\\ )+", true);
        // An input with none of the kept characters, such as "!!", becomes an empty pattern, which
        // matches only an empty history entry.
        return new Regex(noSpecialChars, RegexOption.IGNORE_CASE);
    }

    private void showHistoryResults() {
        // A new adapter is built on every call, each over the same displayedItems list.
        SearchHistoryAdapter adapter = createHistoryAdapter();
        SearchView view = getView();
        if (view != null) {
            view.showResults();
        }
        view = getView();
        if (view != null) {
            view.setBackgroundColorRes(R.color.colorTransparentBackground);
        }
        view = getView();
        if (view != null) {
            view.setResultsAdapter(adapter);
        }
        listNeedsRefresh = false;
    }

    /**
     * Replaces the list contents with the 4 most recent history entries and shows them.
     */
    private void showDefaultHistory() {
        List<SearchItem.HistoryItem> newItems = populateDefaultHistory();
        displayedItems.clear();
        displayedItems.addAll(newItems);
        showHistoryResults();
    }

    private void showSearchResults() {
        // As with history, a new adapter is built over the shared instantResults list on every
        // call.
        SearchResultAdapter adapter = createResultAdapter();
        SearchView view = getView();
        if (view != null) {
            view.showResults();
        }
        view = getView();
        if (view != null) {
            view.setBackgroundColorRes(R.color.colorSemiTransparentBackground);
        }
        view = getView();
        if (view != null) {
            view.setResultsAdapter(adapter);
        }
        view = getView();
        if (view != null) {
            view.setProgressVisible(false);
        }
    }

    @Override
    public void showResultItem(SearchItem.ResultItem searchItem) {
        // The item's start value is used as the word id; nothing happens once the activity is
        // gone.
        FragmentActivity activity = (FragmentActivity) getActivityReference().get();
        if (activity != null) {
            ContextUtilsKt.openWordById(activity, searchItem.getStart());
        }
    }

    @Override
    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    @Override
    public WeakReference<SearchView> getViewRef() {
        return viewReference;
    }

    /**
     * The activity must be attached first, because submitQuery and searchDatabase read it.
     */
    @Override
    public void initialize(FragmentActivity activity, Bundle savedState) {
        super.onAttach(activity);

        // show last search result list if any available
        if (!restoreSavedQuery(savedState)) {
            showDefaultHistory();
        }
    }

    @Override
    public void submitQuery(String query) {
        // Saves the trimmed query and searches the database with no limit, in the background.
        String body = StringsKt.trim(query).toString();
        // save history
        saveQuery(body);
        // Comes before the progress bar so the text written into the field skips suggestion
        // handling.
        notifyQueryStarted(body);

        // show progress bar and go search result
        SearchView view = getView();
        if (view != null) {
            // Shown before subscribing; both branches of the result callback hide it again.
            view.setProgressVisible(true);
        }

        // Limit -1 lets every source add all its matches. With no matches the no-results view is
        // shown and instantResults keeps whatever it held.
        AppUtilsKt.applyIoSchedulersFlowable(Observable.fromSupplier(() -> searchDatabase(body, -1))).subscribe(searchResult -> {
            if (searchResult.isEmpty()) {
                showNoResults(body);
            } else {
                instantResults.clear();
                instantResults.addAll(searchResult);
                showSearchResults();
                // Makes the next clear of the field show the keyboard again.
                listNeedsRefresh = true;
            }

            SearchView resultView = getView();
            if (resultView != null) {
                resultView.setProgressVisible(false);
            }
        });

        view = getView();
        if (view != null) {
            // Runs right after subscribing, so the keyboard and focus go away without waiting for
            // the results.
            view.hideKeyboard();
        }
        view = getView();
        if (view != null) {
            view.clearSearchFocus();
        }
    }

    @Override
    public View.OnFocusChangeListener getFocusListener() {
        return focusListener;
    }

    /**
     * Opens the flashcards screen for the item, using its start value as unique_id.
     */
    @Override
    public void hideResultItem(SearchItem.ResultItem searchItem) {
        FragmentActivity activity = (FragmentActivity) getActivityReference().get();
        if (activity != null) {
            ContextUtilsKt.openScreen(activity, FlashcardsActivity.class,
                    BundleKt.bundleOf(TuplesKt.to("unique_id", searchItem.getStart())), null);
        }
    }

    @Override
    public void bindEditText(EditText editText) {
        // Each call adds another watcher, and none is ever removed here.
        editText.addTextChangedListener(new SearchTextWatcher(editText, this));
    }

    /**
     * Has no members of its own.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
