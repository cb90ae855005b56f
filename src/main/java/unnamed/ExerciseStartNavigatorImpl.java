/*
 * Presents the practice page of one book unit. reload runs loadItems, which on an io thread stores
 * the unit's exercise groups and then fetches their progress summaries. Back on the main thread,
 * updateAdapter builds a fresh ExerciseStartAdapter over the items and hands it to the view, or
 * mutes the view when the unit has no groups. Each run action builds a bundle with a show type,
 * and openExercise adds the book, unit and exercise type before asking the view to show the
 * exercise. Book and unit ids are read from the unit presenter on every use and never cached.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.main.tutorial.TutorialHelper;
import com.dordario.eew.view.unit.fragment.UnitPresenter;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseGroup;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseShowTypes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import io.reactivex.rxjava3.core.Single;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.collections.CollectionsKt;
import androidx.core.os.BundleKt;
import kotlin.TuplesKt;

/**
 * Keeps the loaded exercise groups and progress items for one book unit and turns them into
 * adapter and navigation calls.
 */
public final class ExerciseStartNavigatorImpl extends BasePresenter<DelayedPlayerView> implements ExerciseStartNavigator {
    /**
     * Holds the last adapter built; updateAdapter replaces it whenever groups are present.
     */
    private ExerciseStartAdapter adapter;
    /**
     * Written on the io thread inside loadItems and read on the main thread by updateAdapter and
     * countInGroups. Both lists start empty, so any read before the first load sees no groups and
     * no items.
     */
    private List<ExerciseGroup> groups;
    /**
     * Replaced only through access$setItems$p, and passed as it is to each new adapter.
     */
    private List<ExerciseProgressSummary> items;
    /**
     * Source of the book and unit ids, read on each call, so the next load picks up whatever unit
     * it reports.
     */
    private final UnitPresenter unitFragment;

    public ExerciseStartNavigatorImpl(UnitPresenter unitFragmentPresenter) {
        Intrinsics.checkNotNullParameter(unitFragmentPresenter, "unitFragmentPresenter");
        this.unitFragment = unitFragmentPresenter;
        this.items = CollectionsKt.emptyList();
        this.groups = CollectionsKt.emptyList();
    }

    private final int getBookId() {
        return this.unitFragment.getBookId();
    }

    private final int getUnitId() {
        return this.unitFragment.getUnitId();
    }

    /**
     * The static access$ methods are bridges that let LoadCallback and the inner callbacks reach
     * private members.
     */
    public static final void access$updateAdapter(ExerciseStartNavigatorImpl presenter) {
        presenter.updateAdapter();
    }

    public static final int access$getBookId(ExerciseStartNavigatorImpl presenter) {
        return presenter.getBookId();
    }

    public static final List access$getItems$p(ExerciseStartNavigatorImpl presenter) {
        return presenter.items;
    }

    public static final int access$countInGroups(ExerciseStartNavigatorImpl presenter, boolean z) {
        return presenter.countInGroups(z);
    }

    public static final int access$getUnitId(ExerciseStartNavigatorImpl presenter) {
        return presenter.getUnitId();
    }

    public static final DelayedPlayerView access$getView(ExerciseStartNavigatorImpl presenter) {
        return presenter.getView();
    }

    public static final void access$setItems$p(ExerciseStartNavigatorImpl presenter, List items) {
        presenter.items = items;
    }

    public static final void access$setGroups$p(ExerciseStartNavigatorImpl presenter, List groups) {
        presenter.groups = groups;
    }

    /**
     * Each call with groups present builds a new adapter rather than updating the old one, so the
     * view gets a list matching the current items.
     */
    private final void updateAdapter() {
        // An adapter is built only when groups exist; an empty unit mutes the view instead, and
        // the old adapter stays in place.
        if (!this.groups.isEmpty()) {
            ExerciseStartAdapter adapter = new ExerciseStartAdapter(this.items, this);
            DelayedPlayerView view = getView();
            if (view != null) {
                // The adapter is kept by the presenter even when no view is attached.
                view.setListener(adapter);
            }
            Unit unit = Unit.INSTANCE;
            this.adapter = adapter;
            DelayedPlayerView view2 = getView();
            if (view2 != null) {
                // Unmuting once an adapter is in place undoes a mute left by an earlier empty
                // load.
                view2.setMuted(false);
                return;
            }
            return;
        }
        DelayedPlayerView view3 = getView();
        if (view3 != null) {
            view3.setMuted(true);
        }
    }

    // Sums the question counts of the groups that belong to the given exercise type
    private final int countInGroups(boolean z) {
        // Example: groups of types 3, 12 and 15 with 5, 4 and 6 questions give 10 when z is true
        // and 5 when z is false. A type equal to 10 falls on the false side.
        List<ExerciseGroup> filtered = new ArrayList<>();
        for (ExerciseGroup group : this.groups) {
            if (z ? group.getQuestionType() > 10 : group.getQuestionType() <= 10) {
                filtered.add(group);
            }
        }
        // The 10 is only the capacity used when the input is not a Collection; here the capacity
        // is the filtered list's size.
        List<List> questionLists = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        for (ExerciseGroup group : filtered) {
            questionLists.add(group.getQuestions());
        }
        int sum = 0;
        for (List list : questionLists) {
            // A group whose question list is null adds nothing to the sum.
            sum += list == null ? 0 : list.size();
        }
        return sum;
    }

    /**
     * Without an activity nothing is loaded and the callback never runs.
     */
    private final void loadItems(Function0<Unit> callback) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "ctx.applicationContext");
            // Fetched once on the calling thread and captured by the callable below.
            final CardRepository cardRepository = DatabaseHelper.getRepository(applicationContext);
            Callable<NullableValue<List<? extends ExerciseProgressSummary>>> callable = new Callable<NullableValue<List<? extends ExerciseProgressSummary>>>() {
                @Override
                public final NullableValue<List<? extends ExerciseProgressSummary>> call() {
                    // Runs on an io scheduler thread, so both the groups query and the summaries
                    // query stay off the main thread.
                    ExerciseStartNavigatorImpl presenter = ExerciseStartNavigatorImpl.this;
                    // Groups are stored before progress is fetched, because LoadCallback reads
                    // them through countInGroups to derive remaining counts.
                    access$setGroups$p(presenter, BookDatabase.getExercises(activity, access$getBookId(presenter), access$getUnitId(presenter)));
                    // Single cannot emit null, so the list travels inside a NullableValue.
                    return AppUtilsKt.wrap(cardRepository.getExerciseSummaries(access$getBookId(ExerciseStartNavigatorImpl.this), access$getUnitId(ExerciseStartNavigatorImpl.this)));
                }
            };
            // The same callback is passed for error and done, so the adapter is refreshed whether
            // loading fails or succeeds.
            Intrinsics.checkNotNullExpressionValue(Single.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadCallback<>(callback, this, callback)), "crossinline block: () -> T,\n        crossinline callback: (T?) -> Unit,\n        crossinline onError: (Throwable) -> Unit,\n): Disposable {\n   return Single.fromCallable {\n      return@fromCallable block().toNullableObject()\n   }.subscribeOn(Schedulers.io())\n      .observeOn(AndroidSchedulers.mainThread())\n      .subscribe { result, error ->\n         if (error != null) {\n            onError(error)\n         } else {\n            callback(result.value)\n         }\n      }");
        }
    }

    private final void openExercise(Bundle bundle, boolean z) {
        // Fills in the caller's bundle, so one bundle carries both the show type and these ids.
        // With no view attached, the bundle is dropped.
        bundle.putInt("book_id", getBookId());
        bundle.putInt("unit_id", getUnitId());
        bundle.putBoolean("exercise_type", z);
        DelayedPlayerView view = getView();
        if (view != null) {
            view.showExercise(bundle);
        }
    }

    private final void reloadItems() {
        // Wraps updateAdapter as a Function0 so that loadItems can call it once the load ends.
        final class ReloadCallback extends Lambda implements Function0 {
            ReloadCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                access$updateAdapter(ExerciseStartNavigatorImpl.this);
            }
        }
        loadItems(new ReloadCallback());
    }

    private final void maybeShowTutorial() {
        AppPreferences preferences = AppPreferences.INSTANCE;
        // Shown only while the tutorial is active and at stage 10; the 300 ms delay defers the
        // dialog after resume.
        if (preferences.isTutorialActive2() && preferences.getTutorialsStage2() == 10) {
            DelayedPlayerView view = getView();
            if (view != null) {
                ExerciseStartNavigatorImpl presenter = this;
                // The tutorial state is read once before the delay, not again when the dialog
                // appears.
                view.postDelayed(() -> showTutorialDialog(presenter), 300L);
            }
        }
    }

    private static final void showTutorialDialog(final ExerciseStartNavigatorImpl presenter) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        final class TutorialCallback extends Lambda implements Function0 {
            TutorialCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                // The tutorial starts a fresh default summary rather than any loaded item.
                presenter.startExercise(new ExerciseProgressSummary());
            }
        }
        // The dialog's action starts a run through startExercise, which also clears stored
        // progress for the default summary's type.
        TutorialHelper.instance.showStage11Dialog(presenter.getActivity(), new TutorialCallback());
    }

    @Override
    public void onResume() {
        // Resume only checks the tutorial; the list is loaded only through reload.
        maybeShowTutorial();
    }

    @Override
    public void startExercise(ExerciseProgressSummary item) {
        Intrinsics.checkNotNullParameter(item, "item");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Stored progress for this type is reset before a new run; without an activity the
            // reset is skipped but the exercise still opens.
            DatabaseHelper.getRepository(activity).deleteExercises(getBookId(), getUnitId(), item.getExerciseType(), false);
        }
        // START_NEW marks a fresh run, matching the reset above.
        openExercise(BundleKt.bundleOf(TuplesKt.to("exercise_show_type", ExerciseShowTypes.START_NEW)), item.getExerciseType());
    }

    @Override
    public void onDone() {
        // Sets the non-backup flag and cancels any pending work on the view.
        AppPreferencesNonBackup.INSTANCE.setShouldDownloadBooksOnBillingFirstOpen(true);
        DelayedPlayerView view = getView();
        if (view != null) {
            view.cancelPending();
        }
    }

    @Override
    public void continueOrShow(ExerciseProgressSummary item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any answered question means the run resumes; otherwise the exercises are only shown.
        openExercise(BundleKt.bundleOf(TuplesKt.to("exercise_show_type", item.getAnsweredCount() > 0 ? ExerciseShowTypes.CONTINUE : ExerciseShowTypes.SHOW_EXERCISES)), item.getExerciseType());
    }

    @Override
    public void attachView(WeakReference<DelayedPlayerView> weakView) {
        Intrinsics.checkNotNullParameter(weakView, "weakView");
        // Every getView use in this class checks for null because the weakly held view may be
        // gone.
        setViewRef(weakView);
    }

    @Override
    public void continueWrong(ExerciseProgressSummary item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Opens the run in CONTINUE_WRONG mode for the item's type; unlike startExercise, no
        // stored progress is deleted.
        openExercise(BundleKt.bundleOf(TuplesKt.to("exercise_show_type", ExerciseShowTypes.CONTINUE_WRONG)), item.getExerciseType());
    }

    @Override
    public void reload() {
        // Each call starts a new load. Loads are neither cancelled nor merged, so overlapping
        // reloads each end in their own callback.
        reloadItems();
    }

    @Override
    public boolean cancelRefresh() {
        // Always false, whatever has been loaded.
        return false;
    }
}
