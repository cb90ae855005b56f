/*
 * Lays out one WordBlankTextView per option string in a vertical list. Callers set options,
 * correctAnswers, listeners and any saved answers, then call buildOptions, which wires each row
 * with its correct answer, its position id and the shared callbacks and restores the saved answer
 * for that position. userAnswers, keyed by option position as a string, is the state behind the
 * rows; showAnswers, hideAnswers and resetOptions only forward to the rows built last.
 */
package com.dordario.eew.view.widgets.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dordario.eew.view.widgets.OnViewDroppedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Unit;

import unnamed.TextUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExerciseBetterFitOptionsView extends LinearLayout {

    private OnViewDroppedListener onViewDroppedListener;
    private Function1<? super String, Unit> onTextToSpeechPlayListener;
    private List<String> options = CollectionsKt.emptyList();
    /**
     * Rows from the last buildOptions, in option order; the three bulk methods act only on these.
     */
    private List<BetterFitOptionHolder> optionViews = new ArrayList();
    /**
     * Saved answers by option position as a decimal string, e.g. "0" for the first row;
     * LinkedHashMap keeps insertion order.
     */
    private Map<String, String> userAnswers = new LinkedHashMap();
    /**
     * One callback, built once with this view as its argument, is shared by every row that
     * buildOptions creates.
     */
    private Function2<? super Integer, ? super String, Unit> onAnswersChangedListener = new BetterFitAnswerCallback(this);
    private List<String> correctAnswers = CollectionsKt.emptyList();

    public static final class BetterFitOptionHolder {
        private final WordBlankTextView view;

        public BetterFitOptionHolder(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.view = new WordBlankTextView(context, null);
        }

        public final WordBlankTextView getView() {
            return this.view;
        }
    }

    public ExerciseBetterFitOptionsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        initView();
    }

    /**
     * Static accessor that returns the live userAnswers map, not a copy, to code outside the
     * class.
     */
    public static final Map getUserAnswersOf(ExerciseBetterFitOptionsView exerciseBetterFitOptionsView) {
        return exerciseBetterFitOptionsView.userAnswers;
    }

    private final void initView() {
        // 1 is LinearLayout.VERTICAL, so rows stack top to bottom.
        setOrientation(1);
    }

    public final void resetOptions() {
        Iterator<BetterFitOptionHolder> it = this.optionViews.iterator();
        while (it.hasNext()) {
            ((BetterFitOptionHolder) it.next()).getView().showAnswerState();
        }
    }

    /**
     * Rebuilds from scratch: old rows and child views are dropped first so repeated calls do not
     * stack duplicates. correctAnswers must hold an entry for every option position, otherwise
     * get(position) throws IndexOutOfBoundsException; listeners set after this call do not reach
     * existing rows.
     */
    public final void buildOptions() {
        this.optionViews.clear();
        removeAllViews();
        int index = 0;
        for (Object obj : this.options) {
            int position = index;
            int nextIndex = position + 1;
            // Kotlin's check against the position counter overflowing into negative values.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String str = (String) obj;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            BetterFitOptionHolder betterFitOptionHolder = new BetterFitOptionHolder(context);
            String strCapitalizeFirst = TextUtils2.capitalizeFirst(str);
            WordBlankTextView view = betterFitOptionHolder.getView();
            view.setAnswer(this.correctAnswers.get(position));
            view.setOptionText(strCapitalizeFirst);
            view.setOnAnswersChangedListener(this.onAnswersChangedListener);
            view.setOptionId(position);
            view.setOnWordDropped(this.onViewDroppedListener);
            view.setOnTextToSpeechPlay(getOnTextToSpeechPlay());
            // A saved answer for this position, looked up by its string form such as "2", is set
            // and displayed; rows without one keep the view's initial state.
            String str2 = this.userAnswers.get(String.valueOf(position));
            if (str2 != null) {
                view.setUserAnswer(str2);
                view.showUserAnswer();
            }
            this.optionViews.add(betterFitOptionHolder);
            addView(view);
            index = nextIndex;
        }
    }

    public final void showAnswers() {
        Iterator<BetterFitOptionHolder> it = this.optionViews.iterator();
        while (it.hasNext()) {
            ((BetterFitOptionHolder) it.next()).getView().enableDragAndDrop();
        }
    }

    public final void hideAnswers() {
        Iterator<BetterFitOptionHolder> it = this.optionViews.iterator();
        while (it.hasNext()) {
            ((BetterFitOptionHolder) it.next()).getView().disableDragAndDrop();
        }
    }

    public final Function1<String, Unit> getOnTextToSpeechPlay() {
        return (Function1<String, Unit>) this.onTextToSpeechPlayListener;
    }

    public final Map<String, String> getUserAnswers() {
        return this.userAnswers;
    }

    /**
     * Stored by reference and read only by the next buildOptions, so call it before building.
     */
    public final void setCorrectAnswers(List<String> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        this.correctAnswers = positions;
    }

    public final void setOnTextToSpeechPlay(Function1<? super String, Unit> onPlay) {
        this.onTextToSpeechPlayListener = onPlay;
    }

    public final void setOnViewDroppedListener(OnViewDroppedListener onViewDroppedListener) {
        Intrinsics.checkNotNullParameter(onViewDroppedListener, "onViewDroppedListener");
        this.onViewDroppedListener = onViewDroppedListener;
    }

    public final void setOptions(List<String> options) {
        Intrinsics.checkNotNullParameter(options, "options");
        this.options = options;
    }

    /**
     * Copies the given map into a new mutable one, so later edits here do not change the caller's
     * map.
     */
    public final void setSelectedOptions(Map<String, String> selectedOptions) {
        Intrinsics.checkNotNullParameter(selectedOptions, "option");
        this.userAnswers = MapsKt.toMutableMap(selectedOptions);
    }
}
