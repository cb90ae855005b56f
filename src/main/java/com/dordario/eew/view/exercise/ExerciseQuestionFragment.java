/*
 * Shows one exercise question page. On creation it builds its own ExerciseStartPresenter and gives
 * it two things: a weak reference to this fragment and the host ExerciseActivity's presenter,
 * which is null under any other host. It then passes the presenter the fragment arguments. Once
 * the view exists, the check button is wired to the presenter and the presenter is attached to the
 * activity. The view methods look their widgets up again on every call, so a call made without a
 * view returns null or changes nothing.
 */
package com.dordario.eew.view.exercise;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseFragment;

import java.lang.ref.WeakReference;

import unnamed.ExerciseQuestionView;
import unnamed.ExerciseStartPresenter;

/**
 * One question page of an exercise run. Its presenter (ExerciseStartPresenter) shows the question
 * in the container and works the button; the run's presenter is the host activity's.
 */
public final class ExerciseQuestionFragment extends BaseFragment implements ExerciseQuestionView {
    private ExerciseStartPresenter presenter;

    public final ExerciseStartPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_exercise;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExercisePresenter exercisePresenter = getActivity() instanceof ExerciseActivity ? ((ExerciseActivity) getActivity()).getPresenter() : null;
        // The presenter is created here, before onViewCreated, so the click listener set there
        // always finds it non-null.
        this.presenter = new ExerciseStartPresenter(new WeakReference<>(this), exercisePresenter);
        // Arguments are read before onAttach runs in onViewCreated, so the presenter knows its
        // question before it fills the container.
        this.presenter.readArguments(getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.exercise_check_button).setOnClickListener(v -> this.presenter.onButtonClick());
        // This runs after the view exists, so getContainer and the setters reach real widgets
        // during attach.
        this.presenter.onAttach(getActivity());
    }

    @Override
    public FrameLayout getContainer() {
        View root = getView();
        return root == null ? null : root.findViewById(R.id.exercise_fragment_question_layout);
    }

    @Override
    public void setTitle(CharSequence title) {
        View root = getView();
        TextView titleView = root == null ? null : root.findViewById(R.id.exercise_fragment_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setButtonText(int textRes) {
        View root = getView();
        TextView button = root == null ? null : root.findViewById(R.id.exercise_check_button);
        if (button != null) {
            button.setText(textRes);
        }
    }

    @Override
    public void setButtonIcon(int drawableRes) {
        View root = getView();
        View button = root == null ? null : root.findViewById(R.id.exercise_check_button);
        if (button != null) {
            button.setBackgroundResource(drawableRes);
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // This is the view's lifecycle, not the fragment's, so observers tied to it stop when the
        // view is destroyed; AndroidX throws if it is asked for while no view exists.
        return getViewLifecycleOwner();
    }
}
