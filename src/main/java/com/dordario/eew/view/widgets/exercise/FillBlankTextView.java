/*
 * Draws a sentence template as a TextView, replacing each "{$}" with the user's chosen word in
 * bold, or with a dotted filler when no word is chosen. A tap passes the word-picking listener a
 * callback. That callback routes the chosen word through pickWord, which edits userAnswer, reports
 * a copy with optionId and redraws. refreshText and applyAnswerColors both rebuild the whole
 * spannable from optionText through showText. setOptionText draws at once with the current
 * userAnswer, so setUserAnswer must come before it for the first drawing to show those words. A
 * long press hands the last drawn plain text to the speech listener when audio is on in the
 * settings.
 */
package com.dordario.eew.view.widgets.exercise;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordario.eew.util.preferences.AppSettings;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import unnamed.ContextUtilsKt;
import unnamed.ViewExtensionsKt;

/**
 * One sentence of a word bank question, with a blank for each of its answers, marked "{$}" in the
 * option text. Tapping it asks for a word (onBlankSpaceClicked, the word bank's list): the word
 * fills the first empty blank, or the last one when all are filled; "........" empties them all.
 * Each change is passed on with the words in blank order (onAnswersChanged). applyAnswerColors
 * shows each filled blank in green or red, by whether it is the answer at its place.
 */
public final class FillBlankTextView extends AppCompatTextView {
    /**
     * The placeholder marker. getBlankCount and showText match it with the escaped regex \{\$\},
     * because braces and $ are regex metacharacters.
     */
    private static final String BLANK = "{$}";
    /**
     * Both the filler drawn for an empty blank and the word that pickWord treats as clearing every
     * blank.
     */
    private static final String EMPTY_BLANK = "........";

    /**
     * Trimmed template. The default empty string splits into one part, so nothing is drawn as a
     * blank.
     */
    private String optionText = "";
    /** The text as shown; a long press reads it aloud. */
    private String displayText = "";
    /**
     * Expected words by blank index. showText compares them ignoring case, and a blank past the
     * end of this list always shows as wrong.
     */
    private List<String> answer = CollectionsKt.emptyList();
    /**
     * Chosen words in blank order. The view owns this list: setUserAnswer copies its input and the
     * listener only ever receives copies.
     */
    private List<String> userAnswer = new ArrayList<>();
    /**
     * When false, each pick replaces the whole answer with that one word, whatever the blank
     * count.
     */
    private boolean multipleAnswer;
    private int optionId;
    /**
     * Receives optionId and a copy of the new answer after every pickWord.
     */
    private Function2<? super Integer, ? super List<String>, Unit> answersChangedListener;
    /**
     * Called on tap with a callback. Whoever shows the word list later invokes that callback with
     * the picked word.
     */
    private Function1<? super Function1<? super String, Unit>, Unit> blankSpaceClickedListener;
    private Function1<? super String, Unit> textToSpeechListener;

    public FillBlankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 5dp to pixels. The cast truncates, so at density 1.5 it gives 7.
        int padding = (int) (5 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setTextColor(ContextUtilsKt.getColorCompat(context, 2131100048));
        ViewExtensionsKt.setTextAppearanceCompat(this, android.R.style.TextAppearance_Medium);
        // The listener gets a callback rather than a word, so the choice can arrive later. A tap
        // with no listener set does nothing.
        setOnClickListener(view -> {
            if (this.blankSpaceClickedListener != null) {
                this.blankSpaceClickedListener.invoke((Function1<String, Unit>) word -> {
                    pickWord(word);
                    return Unit.INSTANCE;
                });
            }
        });
        // With audio on, the long press is consumed even when no speech listener is set. With
        // audio off it returns false, so normal long-press handling goes on.
        setOnLongClickListener(view -> {
            if (AppSettings.instance.getTtsOptions().isAudio()) {
                if (this.textToSpeechListener != null) {
                    this.textToSpeechListener.invoke(this.displayText);
                }
                return true;
            }
            return false;
        });
    }

    public final void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public final void setUserAnswer(List<String> userAnswer) {
        // The copy means later pickWord edits never touch the caller's list. Nothing is redrawn
        // here.
        this.userAnswer = new ArrayList<>(userAnswer);
    }

    public final void setMultipleAnswer(boolean multipleAnswer) {
        this.multipleAnswer = multipleAnswer;
    }

    public final void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public final void setOptionText(String optionText) {
        // The trim keeps surrounding whitespace from showing. The template is redrawn at once with
        // the current userAnswer.
        this.optionText = StringsKt.trim((CharSequence) optionText).toString();
        refreshText();
    }

    public final void setOnAnswersChangedListener(Function2<? super Integer, ? super List<String>, Unit> listener) {
        this.answersChangedListener = listener;
    }

    public final void setOnBlankSpaceClicked(Function1<? super Function1<? super String, Unit>, Unit> listener) {
        this.blankSpaceClickedListener = listener;
    }

    public final void setOnTextToSpeechPlay(Function1<? super String, Unit> listener) {
        this.textToSpeechListener = listener;
    }

    private int getBlankCount() {
        // Limit -1 keeps trailing empty parts, so a template ending in the marker still counts it:
        // "a {$} b {$}" gives three parts, hence 2 blanks.
        return this.optionText.split("\\{\\$\\}", -1).length - 1;
    }

    /** A word chosen for this sentence ("........": none). */
    public final void pickWord(String word) {
        // Cases in order: clear all, append while a blank is still empty, replace the last word
        // once every blank is filled, and otherwise keep a single word. For two blanks in multiple
        // mode, picking "x", "y" and then "z" gives [x], [x, y], then [x, z].
        if (EMPTY_BLANK.equals(word)) {
            this.userAnswer.clear();
        } else if (this.multipleAnswer && this.userAnswer.size() < getBlankCount()) {
            this.userAnswer.add(word);
        } else if (this.multipleAnswer && !this.userAnswer.isEmpty()) {
            this.userAnswer.set(this.userAnswer.size() - 1, word);
        } else {
            this.userAnswer.clear();
            this.userAnswer.add(word);
        }
        if (this.answersChangedListener != null) {
            // The listener gets a copy, so it can keep the list without seeing later edits.
            this.answersChangedListener.invoke(this.optionId, new ArrayList<>(this.userAnswer));
        }
        // The redraw is uncolored, so any coloring from applyAnswerColors is dropped after a pick.
        refreshText();
    }

    /** Shows the sentence with the words chosen so far. */
    public final void refreshText() {
        showText(false);
    }

    /** Shows the sentence with each chosen word colored as right or wrong for its blank. */
    public final void applyAnswerColors() {
        showText(true);
    }

    private void showText(boolean colored) {
        // Part k precedes blank k+1, and blank k (counted from 0) shows userAnswer[k]. Words
        // beyond the blank count are therefore never drawn.
        String[] parts = this.optionText.split("\\{\\$\\}", -1);
        SpannableStringBuilder text = new SpannableStringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            String word = i - 1 < this.userAnswer.size() ? this.userAnswer.get(i - 1) : "";
            int start = text.length();
            // A blank or whitespace-only word is drawn like a missing one: the dotted filler,
            // without bold.
            if (StringsKt.isBlank(word)) {
                text.append(EMPTY_BLANK);
            } else {
                text.append(word);
                // start was taken before the append, so the span covers exactly the word.
                text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (colored) {
                    String expected = CollectionsKt.getOrNull(this.answer, i - 1);
                    // Case is ignored, so "Go" matches "go". A null expected word counts as wrong.
                    boolean correct = expected != null && StringsKt.equals(word, expected, true);
                    // One color resource for right and another for wrong. The pair is the same for
                    // every blank.
                    int color = ContextUtilsKt.getColorCompat(getContext(), correct ? 2131099841 : 2131099842);
                    text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            text.append(parts[i]);
        }
        // Plain text without spans, kept for the long-press speech.
        this.displayText = text.toString();
        setText(text);
    }
}
