/*
 * Activity that hosts an exercise run. It creates ExercisePresenterImpl and forwards lifecycle
 * events, page changes and back presses to it. It carries out the presenter's view calls on a
 * ViewPager2 of question pages, a row of small colored marks above the pager and three count
 * labels. In onCreate the presenter is attached first, reading the extras, loading the questions
 * and setting the adapter, and only then does loadExercises draw the marks.
 */
package com.dordario.eew.view.exercise;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dordario.eew.R;
import com.dordario.eew.view.base.BaseActivity;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.ContextUtilsKt;

/**
 * An exercise run, opened from a unit's practice list with the extras book_id, unit_id,
 * exercise_type (true: the reading exercises) and exercise_show_type (ExerciseShowTypes). One page a
 * question; above them the counts of the run and one mark a question in its result's color.
 */
public final class ExerciseActivity extends BaseActivity implements ExerciseView {
    private ExercisePresenterImpl presenter;

    public final ExercisePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is there before the pages, which ask for it when they are made.
        this.presenter = new ExercisePresenterImpl(new WeakReference<>(this));
        super.onCreate(savedInstanceState);
        // Swipes and programmatic page changes both reach the presenter, which keeps the position
        // and publishes it to the question pages.
        getPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                presenter.onPageChanged(position);
            }
        });
        // onAttach builds the question list and the statuses that loadExercises then turns into
        // marks, so this order is required.
        this.presenter.onAttach(this);
        this.presenter.loadExercises();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any speech in progress when the screen leaves the foreground.
        this.presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter backs up the database and shuts speech down before the activity is torn
        // down.
        this.presenter.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!this.presenter.handleBackPress()) {
            super.onBackPressed();
        }
    }

    private ViewPager2 getPager() {
        return findViewById(R.id.exercise_view_pager);
    }

    private LinearLayout getIndicator() {
        return findViewById(R.id.exercise_view_pager_indicator);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setAdapter(ExercisePagerAdapter adapter) {
        getPager().setAdapter(adapter);
    }

    @Override
    public void showPager() {
        // Once the adapter is set, the progress view is hidden and the pager takes its place.
        findViewById(R.id.exercise_progress).setVisibility(View.GONE);
        getPager().setVisibility(View.VISIBLE);
    }

    @Override
    public void setCurrentPage(int page) {
        getPager().setCurrentItem(page);
    }

    @Override
    public void setStatusColor(int index, Integer colorRes) {
        // The index is the question's page position, since the marks are built in page order; an
        // index past the last mark is ignored.
        View mark = getIndicator().getChildAt(index);
        if (mark != null) {
            // Here a color resource id is resolved, unlike setStatusIcons, which gets colors
            // already resolved; null means not answered yet.
            mark.setBackgroundColor(colorRes == null ? ContextUtilsKt.getColorCompat(this, R.color.exercise_start_remain) : ContextUtilsKt.getColorCompat(this, colorRes));
        }
    }

    @Override
    public void setStatusIcons(List<Integer> colors) {
        LinearLayout indicator = getIndicator();
        // Old marks are removed first, so calling this again redraws the row instead of appending
        // to it.
        indicator.removeAllViews();
        // Marks are squares of half the icon dimension, with half of that as end margin; for
        // example a 24 px icon size gives 12 px marks 6 px apart.
        int size = getResources().getDimensionPixelSize(R.dimen.exercise_icon_size) / 2;
        for (int i = 0; i < colors.size(); i++) {
            Integer color = colors.get(i);
            View mark = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 2);
            mark.setLayoutParams(params);
            mark.setBackgroundColor(color == null ? ContextUtilsKt.getColorCompat(this, R.color.exercise_start_remain) : color);
            final int page = i;
            // Tapping a mark jumps to its question.
            mark.setOnClickListener(v -> setCurrentPage(page));
            indicator.addView(mark);
        }
    }

    @Override
    public void showSummary(ExerciseProgressSummary summary) {
        ((TextView) findViewById(R.id.exercise_correct_tv)).setText(ContextUtilsKt.formatIntString(this, summary.getCorrect(), R.string.exercise_count_correct));
        ((TextView) findViewById(R.id.exercise_wrong_tv)).setText(ContextUtilsKt.formatIntString(this, summary.getWrong(), R.string.exercise_count_wrong));
        ((TextView) findViewById(R.id.exercise_remain_tv)).setText(ContextUtilsKt.formatIntString(this, summary.getNotStarted(), R.string.exercise_count_remain));
    }

    @Override
    public void showMessage(int resId) {
        // Messages use the base class error display with no extra detail.
        showError(resId, "");
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }
}
