/*
 * Word screen fragment that passes its logic to a WordPagePresenter and its view changes to a
 * WordViewUpdater. onCreate builds the presenter from a weak reference to this fragment and the
 * parent activity's word model, then restores state from the arguments. onViewCreated builds the
 * updater around that presenter, attaches it, and attaches the presenter to the activity. Later
 * lifecycle callbacks forward to one or both objects, so the presenter must exist from onCreate
 * and the updater from onViewCreated. Earlier use throws UninitializedPropertyAccessException.
 * Update events and word data go to the updater, and their failures are reported rather than
 * rethrown.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.base.BaseFragment;
import com.dordario.eew.view.unit.fragment.word.base.WordParentActivity;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.ViewUpdateEvent;
import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSectionState;
import com.dordario.eew.view.widgets.wordSoundBar.SoundBarView;

import java.lang.ref.WeakReference;

import kotlin.Unit;

public final class WordFragment extends BaseFragment implements WordView {

    /**
     * Assigned in onCreate and read by every later lifecycle callback, each of which throws if it
     * is still null.
     */
    private WordPresenter presenter;
    /**
     * Assigned in onViewCreated. Methods that change the view need it and throw when it is
     * missing.
     */
    private WordViewUpdater viewUpdater;

    /**
     * Returns null when the activity is missing or is not a WordParentActivity. The presenter is
     * then built with a null model.
     */
    private final com.dordario.eew.view.unit.fragment.word.base.WordPresenter getWordUnitModel() {
        FragmentActivity activity = getActivity();
        com.dordario.eew.view.unit.fragment.word.base.WordPresenter unitModel = null;
        WordParentActivity wordParentActivity2;

        if (activity instanceof WordParentActivity) {
            wordParentActivity2 = (WordParentActivity) activity;
        } else {
            wordParentActivity2 = null;
        }
        if (wordParentActivity2 != null) {
            unitModel = wordParentActivity2.getWordPresenter();
        }
        return unitModel;
    }

    @Override
    public int getLayoutResId() {
        // The setting is read on every call, and a linear menu type selects the first of the two
        // layouts.
        return AppSettings.instance.getEvalMenuType().isLinear() ? 2131558525 : 2131558523;
    }

    @Override
    public View findView(int id) {
        View view = getView();
        // Returns null before the view exists or after it is destroyed, as well as for ids not in
        // the layout.
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public LifecycleOwner provideLifecycleOwner() {
        // The view's lifecycle owner is used rather than the fragment's, so observers stop with
        // the view. getViewLifecycleOwner throws when no view exists.
        LifecycleOwner viewLifecycle = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycle, "viewLifecycleOwner");
        return viewLifecycle;
    }


    @Override
    public void postDelayed(Runnable runnable, long l) {
        SoundBarView soundBarView;
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        View view = getView();
        if (view != null) {
            // The runnable is posted on the sound bar's handler and so runs on the main thread.
            // Without the view or sound bar it is dropped without error.
            soundBarView = view.findViewById(R.id.word_sound_bar);
        } else {
            soundBarView = null;
        }
        if (soundBarView != null) {
            soundBarView.postDelayed(runnable, l);
        }
    }

    @Override
    public SoundBarView getSoundBarView() {
        View view = getView();
        // Like findView, this yields null whenever the view or the sound bar is absent.
        return view == null ? null : (SoundBarView) view.findViewById(R.id.word_sound_bar);
    }

    @Override
    public void setRepeating(boolean isRepeating) {
        if (viewUpdater == null) {
            // Throws when called before onViewCreated has created the updater.
            Intrinsics.throwUninitializedPropertyAccessException("viewUpdater");
            throw null;
        }
        viewUpdater.setButtonsVisible(isRepeating);
    }
    @Override
    public void onViewUpdateEvent(ViewUpdateEvent updateResult) {
        Intrinsics.checkNotNullParameter(updateResult, "event");
        // The try also covers the uninitialised case, because that exception is a
        // RuntimeException. A failing event is reported and never crashes the fragment.
        try {
            WordViewUpdater wordViewUpdater = viewUpdater;
            if (wordViewUpdater == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewUpdater");
                throw null;
            }
            wordViewUpdater.onViewUpdate(updateResult);
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, false, true);
        }
    }

    @Override
    public void updateWordView(WordSectionState viewData) {
        Intrinsics.checkNotNullParameter(viewData, "wordViewData");
        // Same handling as onViewUpdateEvent: a missing updater or a failing update is reported
        // and swallowed.
        try {
            WordViewUpdater wordViewUpdater = this.viewUpdater;
            if (wordViewUpdater == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewUpdater");
                throw null;
            }
            wordViewUpdater.updateWordView(viewData);
        } catch (Exception exception) {
            AppUtilsKt.reportThrowable(exception, false, true);
        }
    }

    @Override
    public void showEvaluatedDialog(Card learningData, int evaluationType, Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(learningData, "learningData");
        Intrinsics.checkNotNullParameter(listener, "callback");
        // getActivity may return null here if the fragment has been detached when the dialog is
        // requested.
        EvaluatedDialog.INSTANCE.showEvaluatedDialog(getActivity(), learningData, evaluationType, false, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WordPresenter presenter2;
        super.onCreate(savedInstanceState);
        // The presenter holds this fragment only weakly, so it does not keep a destroyed fragment
        // reachable.
        presenter2 = new WordPagePresenter(new WeakReference<>(this), getWordUnitModel());
        this.presenter = presenter2;
        if (this.presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        } else {
            // restoreState receives the fragment arguments, which are null when none were set.
            presenter2.restoreState(getArguments());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The updater also gets a weak reference to the fragment rather than a strong one.
        WeakReference weakReference = new WeakReference<>(this);
        if (this.presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        } else {
            WordViewUpdater wordViewUpdater = new WordViewUpdater(weakReference, this.presenter);
            this.viewUpdater = wordViewUpdater;
            if (wordViewUpdater != null) {
                // The updater is attached before the presenter is attached to the activity, so the
                // updater is already in place when onAttach runs.
                wordViewUpdater.attach();
                if (this.presenter != null) {
                    WordPresenter wordPresenter = this.presenter;
                    wordPresenter.onAttach(getActivity());
                    return;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewUpdater");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.presenter != null) {
            WordPresenter wordPresenter = this.presenter;
            // Forwarded after the superclass start, so the fragment is started when the presenter
            // is notified.
            wordPresenter.onStart();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.viewUpdater == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewUpdater");
            throw null;
        }
        // The updater is resumed first and then the presenter's onTutorialClose is called. This
        // reverses the release done in onPause.
        this.viewUpdater.resume();
        if (this.presenter != null) {
            this.presenter.onTutorialClose();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.presenter != null) {
            // Stopping the fragment forwards to the presenter's onPause after the superclass has
            // stopped.
            this.presenter.onPause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void onPause() {
        if (this.presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The presenter is notified and the updater released before the superclass pause runs,
        // while the view is still intact.
        this.presenter.onRestart();
        if (this.viewUpdater == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewUpdater");
            throw null;
        }
        this.viewUpdater.release();
        super.onPause();
    }
}
