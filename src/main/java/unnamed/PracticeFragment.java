package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.unit.UnitActivity;
import com.dordario.eew.view.unit.UnitPresenter;
import com.dordario.eew.view.unit.fragment.UnitFragmentPresenter;

import java.lang.ref.WeakReference;

/**
 * The unit's practice page: the exercise groups with their progress. Its presenter is the unit
 * screen's navigator, reached through UnitActivity; under another host it stays null.
 */
public final class PracticeFragment extends BasePresenterFragment<ExerciseStartNavigator> implements DelayedPlayerView, BackPressFragment {
    /**
     * The exercise screen opens by this class name with the extras the presenter packs.
     */
    public static final String EXERCISE_ACTIVITY = "com.dordario.eew.view.exercise.ExerciseActivity";

    private ExerciseStartNavigator presenter;

    @Override
    public ExerciseStartNavigator getPresenter() {
        return this.presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_practice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        UnitPresenter unitPresenter = activity instanceof UnitActivity ? ((UnitActivity) activity).getPresenter() : null;
        UnitFragmentPresenter fragmentPresenter = unitPresenter == null ? null : unitPresenter.getFragmentPresenter();
        this.presenter = fragmentPresenter == null ? null : fragmentPresenter.getNavigator();
        if (this.presenter != null) {
            this.presenter.attachView(new WeakReference<>(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.presenter != null) {
            this.presenter.attachActivity(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            // Loaded at each return to the page, so a finished exercise run's results show.
            this.presenter.reload();
            this.presenter.onResume();
        }
    }

    @Override
    public void setListener(ExerciseStartAdapter adapter) {
        View root = getView();
        RecyclerView recyclerView = root == null ? null : root.findViewById(R.id.exercise_recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * true when the unit has no exercises: the empty view shows instead of the list.
     */
    @Override
    public void setMuted(boolean muted) {
        View root = getView();
        if (root == null) {
            return;
        }
        ViewExtensionsKt.setVisibleOrGone(root.findViewById(R.id.exercise_recycler_view), !muted);
        ViewExtensionsKt.setVisibleOrGone(root.findViewById(R.id.exercise_empty_view), muted);
    }

    @Override
    public void postDelayed(Runnable action, long delayMillis) {
        View root = getView();
        if (root != null) {
            root.postDelayed(action, delayMillis);
        }
    }

    /**
     * Opens billing (a locked book's exercises).
     */
    @Override
    public void cancelPending() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.openBilling();
        }
    }

    @Override
    public void showExercise(Bundle state) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, EXERCISE_ACTIVITY);
        intent.putExtras(state);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AppUtilsKt.reportThrowableDefault(e, true, false, 2, null);
            DialogHelper.DialogHelperDefaults.showError$default(this, R.string.exercise_load_failed, null, 2, null);
        }
    }
}
