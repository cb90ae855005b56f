/*
 * Shows quiz options as a vertical list of tappable cards and tracks which ones the user picked.
 * buildOptions inflates one card per option string and wires taps to selectOption and long presses
 * to text-to-speech; selectOption updates selectedOptions under single or multiple choice rules,
 * recolors every card and notifies onOptionClickedListener. refreshOptionStates later marks each
 * card against correctAnswers with check or close icons. selectedOptions and correctAnswers hold
 * option positions matching the order of options and optionHolders.
 */
package com.dordario.eew.view.widgets.exercise;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.eew.util.preferences.AppSettings;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.ContextUtilsKt;
import unnamed.TextUtils2;
import unnamed.ViewExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ExerciseQuizOptionsView extends LinearLayout {

    /**
     * False means single choice; true lets selectOption keep several picks, evicting the oldest
     * when two are already held.
     */
    private boolean multipleChoice;
    private Function0<Unit> onOptionClickedListener;
    private Function1<? super String, Unit> onTextToSpeechPlayListener;
    private List<String> options = CollectionsKt.emptyList();
    private List<QuizOptionHolder> optionHolders = new ArrayList();
    /**
     * Positions of picked options in pick order; selectOption edits it in place, so any list given
     * to setSelectedOptions must be mutable.
     */
    private List<Integer> selectedOptions = new ArrayList();
    private List<Integer> correctAnswers = CollectionsKt.emptyList();

    public static final class QuizOptionHolder {
        private final MaterialCardView cardView;
        private final TextView textView;

        public QuizOptionHolder(Context context, ViewGroup parent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflated with parent only for layout params (attachToRoot false); buildOptions adds
            // the card itself. findViewById may return null, and every use of the text view checks
            // for it.
            this.cardView = (MaterialCardView) ContextUtilsKt.inflateLayout(context, 2131558635, parent, false);
            this.textView = (TextView) this.cardView.findViewById(2131362687);
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final MaterialCardView getCardView() {
            return this.cardView;
        }
    }

    public ExerciseQuizOptionsView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        initView();
    }

    /**
     * Click handler body for one card: selects the position captured when the card was built.
     */
    private static final void onOptionClick(ExerciseQuizOptionsView view, int index, View it) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.selectOption(index);
    }

    /**
     * Long-click body: speaks the option's plain text and returns true, consuming the long press
     * so no click follows.
     */
    private static final boolean onOptionLongClick(ExerciseQuizOptionsView view, Spanned spanned, View v) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        Intrinsics.checkNotNullParameter(spanned, "$playText");
        view.speakOption(spanned.toString());
        return true;
    }

    private final void initView() {
        setOrientation(1);
    }

    /**
     * Multiple choice toggles the id and, when two are already picked, evicts the oldest first:
     * with [1, 3], picking 0 gives [3, 0]. Single choice replaces the pick, and re-tapping the
     * current pick returns before any recolor or listener call. remove(0) is the int overload and
     * removes by index, while remove(Integer.valueOf(id)) removes by value; swapping them would
     * change behaviour.
     */
    private final void selectOption(int id) {
        if (multipleChoice) {
            if (this.selectedOptions.contains(id)) {
                this.selectedOptions.remove(Integer.valueOf(id));
            } else {
                if (this.selectedOptions.size() >= 2) {
                    this.selectedOptions.remove(0);
                }
                this.selectedOptions.add(Integer.valueOf(id));
            }
        } else {
            if (this.selectedOptions.contains(id)) {
                return;
            }
            this.selectedOptions.clear();
            this.selectedOptions.add(Integer.valueOf(id));
        }
        int index = 0;
        for (Object obj : this.optionHolders) {
            int position = index;
            int nextIndex = position + 1;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            QuizOptionHolder quizOptionHolder = (QuizOptionHolder) obj;
            // Only selected versus unselected colors are applied here, and the end icon is
            // cleared; correctness markers come from refreshOptionStates.
            int textColor = getSelectedOptions().contains(position) ? 2131100063 : 2131100048;
            int cardColor = getSelectedOptions().contains(position) ? 2131099859 : 2131099816;
            MaterialCardView cardView = quizOptionHolder.getCardView();
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            cardView.setCardBackgroundColor(ContextUtilsKt.getColorCompat(context, cardColor));
            TextView textView = quizOptionHolder.getTextView();
            if (textView != null) {
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                textView.setTextColor(ContextUtilsKt.getColorCompat(context2, textColor));
            }
            TextView textView2 = quizOptionHolder.getTextView();
            if (textView2 != null) {
                ViewExtensionsKt.setIconicEndDrawable(textView2, null, Color.WHITE);
            }
            index = nextIndex;
        }
        // Fires after recoloring, on every selection change including a deselection in multiple
        // mode.
        Function0<Unit> listener = this.onOptionClickedListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * A correct position gets the check icon and correct card color whether or not it was picked,
     * a picked wrong one gets the close icon and its own card color, others stay plain. Example:
     * correctAnswers [2], selected [1] gives card 2 a check, card 1 a close icon and card 0
     * neither.
     */
    public final void refreshOptionStates() {
        Iterator<QuizOptionHolder> it = this.optionHolders.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object obj = it.next();
            int position = index;
            int nextIndex = position + 1;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            QuizOptionHolder quizOptionHolder = (QuizOptionHolder) obj;
            GoogleMaterial.Icon icon = null;
            if (this.correctAnswers.contains(position)) {
                icon = GoogleMaterial.Icon.gmd_check;
            } else if (getSelectedOptions().contains(position)) {
                icon = GoogleMaterial.Icon.gmd_close;
            }
            // Text color is highlighted for correct and picked cards alike; only the card color
            // and icon tell them apart.
            int textColor = (this.correctAnswers.contains(position) || getSelectedOptions().contains(position)) ? 2131100063 : 2131100048;
            int cardColor = this.correctAnswers.contains(position) ? 2131099817 : getSelectedOptions().contains(position) ? 2131099819 : 2131099816;
            TextView textView = quizOptionHolder.getTextView();
            if (textView != null) {
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                textView.setTextColor(ContextUtilsKt.getColorCompat(context, textColor));
            }
            MaterialCardView cardView = quizOptionHolder.getCardView();
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            cardView.setCardBackgroundColor(ContextUtilsKt.getColorCompat(context2, cardColor));
            TextView textView2 = quizOptionHolder.getTextView();
            if (textView2 != null) {
                ViewExtensionsKt.setIconicEndDrawable(textView2, icon, Color.WHITE);
            }
            index = nextIndex;
        }
    }

    /**
     * Discards previous cards and rebuilds one per option; selection colors are not applied here,
     * only by selectOption or refreshOptionStates. Each card's click captures its own position, so
     * card n selects n.
     */
    public final void buildOptions() {
        this.optionHolders.clear();
        removeAllViews();
        int index = 0;
        for (Object obj : this.options) {
            int position = index;
            int nextIndex = position + 1;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String str = (String) obj;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            QuizOptionHolder quizOptionHolder = new QuizOptionHolder(context, this);
            String strCapitalizeFirst = TextUtils2.capitalizeFirst(str);
            // The same Spanned is shown on the card and later read aloud as plain text by the long
            // press.
            Spanned spannedFromHtml = TextUtils2.toSpanned(strCapitalizeFirst);
            TextView textView = quizOptionHolder.getTextView();
            if (textView != null) {
                textView.setText(spannedFromHtml);
            }
            // When startsWith with "<b>" is false, the font is set in Typeface style 1, which is BOLD.
            if (!StringsKt.startsWith(strCapitalizeFirst, "<b>", true)) {
                // The startsWith check ignores case, so text beginning with "<B>" also skips this
                // font change.
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                Typeface fontCompat = ContextUtilsKt.getTypefaceRes(context2, 2131296257);
                TextView textView2 = quizOptionHolder.getTextView();
                if (textView2 != null) {
                    textView2.setTypeface(fontCompat, 1);
                }
            }
            quizOptionHolder.getCardView().setOnClickListener(view -> ExerciseQuizOptionsView.onOptionClick(this, position, view));
            quizOptionHolder.getCardView().setOnLongClickListener(view -> ExerciseQuizOptionsView.onOptionLongClick(this, spannedFromHtml, view));
            this.optionHolders.add(quizOptionHolder);
            addView(quizOptionHolder.getCardView());
            index = nextIndex;
        }
    }

    public final Function1<String, Unit> getOnTextToSpeechPlay() {
        return (Function1<String, Unit>) this.onTextToSpeechPlayListener;
    }

    /**
     * Returns the live list, not a copy; edits by callers change what selectOption and
     * refreshOptionStates see.
     */
    public final List<Integer> getSelectedOptions() {
        return this.selectedOptions;
    }

    /**
     * Speaks only when the app's TTS options allow audio and a listener is set; otherwise the call
     * does nothing.
     */
    public final void speakOption(String text) {
        Intrinsics.checkNotNullParameter(text, "option");
        if (AppSettings.instance.getTtsOptions().isAudio()) {
            Function1<? super String, Unit> function1 = this.onTextToSpeechPlayListener;
            if (function1 != null) {
                function1.invoke(text);
            }
        }
    }

    public final void setCorrectAnswers(List<Integer> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        this.correctAnswers = positions;
    }

    public final void setMultiple(boolean multiple) {
        this.multipleChoice = multiple;
    }

    public final void setOnOptionClickedListener(Function0<Unit> listener) {
        this.onOptionClickedListener = listener;
    }

    public final void setOnTextToSpeechPlay(Function1<? super String, Unit> onPlay) {
        this.onTextToSpeechPlayListener = onPlay;
    }

    public final void setOptions(List<String> options) {
        Intrinsics.checkNotNullParameter(options, "options");
        this.options = options;
    }

    /**
     * Replaces the list by reference; it must be mutable because selectOption adds and removes in
     * place, and cards are not recolored until the next selection or refresh.
     */
    public final void setSelectedOptions(List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.selectedOptions = list;
    }
}
