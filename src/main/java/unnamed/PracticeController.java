/*
 * Presenter for the word list page; it takes the book and unit ids, navigation, sound player and
 * loading indicator from the enclosing UnitFragmentPresenter. Attaching, refreshView and reload
 * all run the same load. It reads the words off the main thread, then on the main thread either
 * reports an error or gives the view a new WordListAdapter. Only on success does it tell the unit
 * presenter that the page has loaded.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.view.unit.fragment.UnitFragmentPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter of the unit's word-list page: loads the unit's words from the content database, opens
 * the word pager at a tapped word and plays the unit's words from the menu.
 */
public final class PracticeController extends BasePresenter<WordListView> implements PracticeView {
    private final UnitFragmentPresenter unitPresenter;
    /**
     * Starts as an empty reference, so the presenter can exist before attachPresenter supplies a
     * real view.
     */
    private WeakReference<WordListView> viewRef;

    public PracticeController(UnitFragmentPresenter unitPresenter) {
        Intrinsics.checkNotNullParameter(unitPresenter, "unitPresenter");
        this.unitPresenter = unitPresenter;
        this.viewRef = new WeakReference<>(null);
    }

    @Override
    public WeakReference<WordListView> getViewRef() {
        return this.viewRef;
    }

    @Override
    public void attachPresenter(WeakReference<WordListView> reference) {
        Intrinsics.checkNotNullParameter(reference, "reference");
        this.viewRef = reference;
    }

    @Override
    public void onAttach(FragmentActivity activity) {
        super.onAttach(activity);
        loadWords();
    }

    @Override
    public void refreshView() {
        loadWords();
    }

    /**
     * The word list keeps its own scroll position; nothing calls this.
     */
    @Override
    public void scrollToPosition(int position) {
    }

    @Override
    public boolean isActive() {
        // Active exactly while getView returns a view.
        return getView() != null;
    }

    @Override
    public boolean cancelRefresh() {
        // No refresh here can be cancelled, so the answer is always false.
        return false;
    }

    @Override
    public void reload() {
        loadWords();
    }

    /**
     * position is the word's 0-based place in the unit, the words screen's "wordIndex".
     */
    public final void openWord(int position) {
        // The book and unit are read from the unit presenter at tap time, so the pager opens in
        // whichever unit is current.
        this.unitPresenter.navigateToWord(this.unitPresenter.getBookId(), this.unitPresenter.getUnitId(), position);
    }

    @Override
    public void onPlayClicked() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // As the reading page's play all: loading shows only when the player answers false.
        SoundPlayAll.instance.playAll(activity, this.unitPresenter.getSoundPlayer(), this.unitPresenter.getBookId(), this.unitPresenter.getUnitId(), played -> {
            // areEqual treats a null result like true: only an explicit false shows the loading
            // indicator.
            if (Intrinsics.areEqual(played, Boolean.FALSE)) {
                this.unitPresenter.showTemporaryLoading();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Does nothing without an activity; the background query captures the application context, not
     * the activity.
     */
    private void loadWords() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        final int bookId = this.unitPresenter.getBookId();
        final int unitId = this.unitPresenter.getUnitId();
        // The list is wrapped because a Single cannot emit null; the ids are read before
        // subscribing, so a unit change during the load doesn't alter this query.
        Single.<Wrapper<List<WordDataModel>>>fromCallable(() -> AppUtilsKt.wrap(BookDatabase.Companion.getWords(context, bookId, unitId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Wrapper<List<WordDataModel>> result, Throwable error) -> {
                    WordListView view = getView();
                    // On failure the error is reported, shown if a view remains, and onPageLoaded
                    // is skipped.
                    if (error != null) {
                        AppUtilsKt.reportThrowable(error, true, true);
                        if (view != null) {
                            DialogHelper.DialogHelperDefaults.showError$default(view, com.dordario.eew.R.string.common_error, null, 2, null);
                        }
                        return;
                    }
                    List<WordDataModel> words = result.getValue();
                    // A null list or a missing view keeps the old adapter, but the page still
                    // counts as loaded.
                    if (view != null && words != null) {
                        view.setAdapter(new WordListAdapter(words, this));
                    }
                    this.unitPresenter.onPageLoaded();
                });
    }
}
