/*
 * Binds a list of exercise progress summaries to rows that show answer counts, a three-slice pie
 * chart with a percentage label, and buttons that forward clicks to the navigator. On each bind a
 * row gets its title from the completion state, fills its counts, decides which buttons are
 * visible, wires their clicks and then draws the chart. The adapter also keeps the start button of
 * the row at position 0 each time that row is bound.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.unit.fragment.exerciseStart.model.ExerciseProgressSummary;
import com.dordario.eew.view.widgets.CardViewButton;
import com.dordario.eew.view.widgets.PieChartView;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter that hands its base class a mutable copy of the supplied summaries together with the
 * navigator.
 */
public final class ExerciseStartAdapter extends ItemAdapter<ExerciseProgressSummary, ExerciseStartNavigator, ExerciseStartAdapter.ExerciseStartViewHolder> {

    /**
     * Holder that looks its views up from itemView on every bind instead of caching them.
     */
    public static final class ExerciseStartViewHolder extends BaseViewHolder<ExerciseProgressSummary, ExerciseStartNavigator> {
        public ExerciseStartViewHolder(View view) {
            super(view);
        }

        /**
         * Fills one row for item. The helpers touch separate views, and bindButtonState also
         * attaches the click listeners, so the lambdas capture the item of the latest bind.
         */
        @Override
        public void bind(ExerciseProgressSummary item, ExerciseStartNavigator presenter) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(presenter, "presenter");

            // Picks one of two title strings, one for a completed exercise and one otherwise.
            int title = item.isCompleted() ? 2131886527 : 2131886528;
            TextView titleView = (TextView) itemView.findViewById(R.id.row_exercise_title);
            if (titleView != null) {
                titleView.setText(title);
            }
            bindCounts(item);
            bindButtonState(item, presenter);
            bindChart(item);
        }

        /**
         * Routes continue to continueOrShow, start to startExercise and the wrongs button to
         * continueWrong. Each lambda captures the current item and presenter and returns Unit
         * because the listener type requires a value.
         */
        private void bindButtons(ExerciseProgressSummary item, ExerciseStartNavigator presenter) {
        CardViewButton continueButton = itemView.findViewById(R.id.row_exercise_continue_btn);
        if (continueButton != null) {
            continueButton.setOnClickListener(() -> {
                presenter.continueOrShow(item);
                return Unit.INSTANCE;
            });
        }
        CardViewButton startButton = itemView.findViewById(R.id.row_exercise_start_btn);
        if (startButton != null) {
            startButton.setOnClickListener(() -> {
                presenter.startExercise(item);
                return Unit.INSTANCE;
            });
        }
        CardViewButton wrongsButton = itemView.findViewById(R.id.row_exercise_continue_wrongs_btn);
        if (wrongsButton != null) {
            wrongsButton.setOnClickListener(() -> {
                presenter.continueWrong(item);
                return Unit.INSTANCE;
            });
        }
    }

        // The continue button is shown only once something has been answered.
        private void bindButtonState(ExerciseProgressSummary item, ExerciseStartNavigator presenter) {
            // Example: wrong 0, correct 3, notStarted 2 shows the button with the first text. With
            // notStarted 0 it gets the second text. With wrong 0 and correct 0 it is hidden.
            if (item.getWrong() > 0 || item.getCorrect() > 0) {
                int buttonText = item.getNotStarted() > 0
                        ? 2131886520
                        : 2131886522;
                CardViewButton continueButton = itemView.findViewById(R.id.row_exercise_continue_btn);
                if (continueButton != null) {
                    continueButton.setButtonText(buttonText);
                }
                continueButton = itemView.findViewById(R.id.row_exercise_continue_btn);
                if (continueButton != null) {
                    ViewExtensionsKt.show(continueButton);
                }
            } else {
                CardViewButton continueButton = itemView.findViewById(R.id.row_exercise_continue_btn);
                if (continueButton != null) {
                    ViewExtensionsKt.hide(continueButton);
                }
            }
            // The wrongs button is visible only while at least one answer is wrong.
            CardViewButton wrongsButton = itemView.findViewById(R.id.row_exercise_continue_wrongs_btn);
            if (wrongsButton != null) {
                ViewExtensionsKt.setVisibleOrGone(wrongsButton, item.getWrong() > 0);
            }
            // Listeners are attached even to hidden buttons, so visibility alone decides what can
            // be pressed.
            bindButtons(item, presenter);
        }

        /**
         * Feeds the chart the wrong, correct and not-started counts as floats. It then sets slice
         * colours and a centre colour and writes the progress percentage label.
         */
        private void bindChart(ExerciseProgressSummary item) {
            PieChartView chart = (PieChartView) itemView.findViewById(R.id.row_exercise_chart);
            if (chart != null) {
                chart.setDataPoints(new float[]{
                        (float) item.getWrong(),
                        (float) item.getCorrect(),
                        (float) item.getNotStarted()
                });
            }
            PieChartView chartView = (PieChartView) itemView.findViewById(R.id.row_exercise_chart);
            if (chartView != null) {
                // Three colour resources, listed in the same order as the three data points above.
                chartView.setSliceColor(new int[]{2131099836, 2131099831, 2131099832});
            }
            PieChartView centerChart = (PieChartView) itemView.findViewById(R.id.row_exercise_chart);
            if (centerChart != null) {
                centerChart.setCenterColor(2131099730);
            }
            // The %% escape produces a literal percent sign, so a progress of 42 becomes "42%".
            String percentText = String.format("%s%%", Arrays.copyOf(new Object[]{Integer.valueOf(item.getProgressPercent())}, 1));
            Intrinsics.checkNotNullExpressionValue(percentText, "java.lang.String.format(this, *args)");
            ((TextView) itemView.findViewById(R.id.row_exercise_char_text)).setText(percentText);
        }

        /**
         * Writes each count as plain decimal text and skips any view that is absent.
         */
        private void bindCounts(ExerciseProgressSummary item) {
            TextView remainView = (TextView) itemView.findViewById(R.id.row_exercise_remain);
            if (remainView != null) {
                remainView.setText(String.valueOf(item.getNotStarted()));
            }
            TextView wrongView = (TextView) itemView.findViewById(R.id.row_exercise_wrong);
            if (wrongView != null) {
                wrongView.setText(String.valueOf(item.getWrong()));
            }
            TextView correctView = (TextView) itemView.findViewById(R.id.row_exercise_correct);
            if (correctView != null) {
                correctView.setText(String.valueOf(item.getCorrect()));
            }
        }
    }

    /**
     * Row layout resource the base adapter uses for every row.
     */
    @Override
    public int getLayoutId() {
        return 2131558634;
    }

    /**
     * Overwritten each time row 0 is bound, so it holds the button of the most recently bound
     * first row.
     */
    public final void setStartButton(View view) {
        this.startButton = view;
    }

    private View startButton;

    /**
     * Builds a row view through the base adapter's createView and wraps it. viewType is ignored,
     * so every row gets the same holder type.
     */
    @Override
    public ExerciseStartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = createView(parent);
        return new ExerciseStartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExerciseStartViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onBindViewHolder(holder, position);
        // Keeps a reference to the start button of the first row.
        if (position == 0) {
            // A failed lookup or cast is passed to reportThrowable instead of interrupting the
            // bind.
            try {
                setStartButton((CardViewButton) holder.itemView.findViewById(R.id.row_exercise_start_btn));
            } catch (Exception e) {
                AppUtilsKt.reportThrowable(e, true, true
                );
            }
        }
    }

    /**
     * toMutableList copies itemList into a new list, so the adapter works on its own changeable
     * list.
     */
    public ExerciseStartAdapter(List<ExerciseProgressSummary> itemList, ExerciseStartNavigator presenter) {
        super(CollectionsKt.toMutableList(itemList), presenter);
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
    }
}
