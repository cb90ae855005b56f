/*
 * Shows one sentence whose blank is marked "{$}" in optionText and renders that blank in one of
 * four ways: dotted, as a drop icon, as the user's bold word, or as that word colored by
 * correctness. BlankDragListener, installed by enableDragAndDrop, calls the
 * ExerciseSelectionListener methods here; a drop with text stores the word, reports optionId and
 * word to answersChangedListener, notifies wordDroppedListener and redraws. Every redraw goes
 * through setContentText, which records the plain text in displayText for the long-click
 * text-to-speech.
 */
package com.dordario.eew.view.widgets.exercise;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.widgets.OnViewDroppedListener;
import com.mikhaellopez.rxanimation.RxAnimationExtensionKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function2;
import unnamed.ContextUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import unnamed.TextUtils2;
import unnamed.ViewExtensionsKt;

public final class WordBlankTextView extends AppCompatTextView implements ExerciseSelectionListener {
	private static final String BLANK_PLACEHOLDER_WITH_DOLLAR = "{$}";
	/**
	 * Single character put where the blank sits so an ImageSpan can cover it.
	 */
	private static final String DROP_INDICATOR_TOKEN = ";";

	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

	/**
	 * Plain text of what setContentText last displayed; spoken on long click.
	 */
	private String displayText;
	private String answer;
	private OnViewDroppedListener wordDroppedListener;
	private String userAnswer;

	private final Lazy dragAndDropListener$delegate;

	/**
	 * Trimmed sentence still holding the "{$}" marker; the other display methods rebuild from it.
	 */
	private String optionText;
	private int optionId;
	private Function2<? super Integer, ? super String, Unit> answersChangedListener;
	private Function1<? super String, Unit> textToSpeechListener;


	public WordBlankTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		displayText = "";
		answer = "";
		userAnswer = "";
		optionText = "";
		// Created on the first enableDragAndDrop call and then reused for this view.
		dragAndDropListener$delegate = LazyKt.lazy(DragAndDropListenerFactory.instance);
		final int padding = RxAnimationExtensionKt.dpToPx(5);

		setPadding(padding, padding, padding, padding);
		setTextColor(ContextUtilsKt.getColorCompat(context, 2131100048));
		ViewExtensionsKt.setTextAppearanceCompat(this, android.R.style.TextAppearance_Medium);
		// Consumes the long click only when audio TTS is on; returning false otherwise leaves the
		// event unconsumed.
		setOnLongClickListener(view -> speakOnLongClick(this, view));
	}

	public final int getAnswerColorRes(boolean isCorrect) {
		return isCorrect ? 2131099841 : 2131099842;
	}

	public final void setAnswer(String answer) {
		this.answer = answer;
	}

	public final void setOnAnswersChangedListener(Function2<? super Integer, ? super String, Unit> answersChangedListener) {
		this.answersChangedListener = answersChangedListener;
	}

	public final Function1<String, Unit> getOnTextToSpeechPlay() {
		return (Function1<String, Unit>) textToSpeechListener;
	}

	public final void setOnTextToSpeechPlay(Function1<? super String, Unit> textToSpeechListener) {
		this.textToSpeechListener = textToSpeechListener;
	}

	public final OnViewDroppedListener getOnWordDropped() {
		return wordDroppedListener;
	}

	public final void setOnWordDropped(OnViewDroppedListener onWordDropped) {
		wordDroppedListener = onWordDropped;
	}

	public final int getOptionId() {
		return optionId;
	}

	public final void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	public final void setOptionText(String value) {
		// optionText keeps the trimmed text, but the display uses the untrimmed value with the
		// marker turned into eight dots.
		String cleanText = StringsKt.trim(value).toString();
		optionText = cleanText;
		String placeholder = StringsKt.replace(value, BLANK_PLACEHOLDER_WITH_DOLLAR, "........", true);

		setContentText(new SpannableString(placeholder));
	}

	/**
	 * Does not redraw; call showUserAnswer or restoreDisplay afterwards.
	 */
	public final void setUserAnswer(String answer) {
		this.userAnswer = answer;
	}

	private static boolean speakOnLongClick(WordBlankTextView textView, View it) {
		if (AppSettings.instance.getTtsOptions().isAudio()) {
			Function1<String, Unit> onTextToSpeechPlay = textView.getOnTextToSpeechPlay();
			if (onTextToSpeechPlay != null) {
				onTextToSpeechPlay.invoke(textView.displayText);
			}

			return true;
		} else {
			return false;
		}
	}

	public final void showUserAnswer() {
		StringBuilder builder = new StringBuilder();
		// The word is wrapped in <b> tags before TextUtils2.toSpanned builds the shown text.
		String boldAnswer = builder.append("<b>").append(userAnswer).append("</b>").toString();
		String quotedAnswer = "{$}";
		final String formattedAnswer = StringsKt.replace(optionText, quotedAnswer, boldAnswer, true);

		setContentText(new SpannableString(TextUtils2.toSpanned(formattedAnswer)));
	}

	public final void restoreDisplay() {
		// A blank answer falls back to the dotted sentence, built from the trimmed optionText.
		if (!StringsKt.isBlank(userAnswer)) {
			showUserAnswer();
		} else {
			setOptionText(optionText);
		}
	}

	private final BlankDragListener getDragAndDropListener() {
		return (BlankDragListener) this.dragAndDropListener$delegate.getValue();
	}

	public final void enableDragAndDrop() {
		setOnDragListener(getDragAndDropListener());
	}

	public final void disableDragAndDrop() {
		setOnDragListener(null);
	}

	/**
	 * Drag position updates need no handling here.
	 */
	@Override
	public void onTouchDown(float x, float y) {
	}

	@Override
	public void onWordSelected(String selectedWord, float x, float y) {
		// A drop that carried no text changes nothing and notifies no one.
		if (selectedWord != null) {
			Function2<Integer, String, Unit> answersListener = this.getOnAnswersChangedListener();
			if (answersListener != null) {
				answersListener.invoke(this.getOptionId(), selectedWord);
			}

			OnViewDroppedListener droppedListener = this.getOnWordDropped();
			if (droppedListener != null) {
				droppedListener.onViewDropped();
			}

			this.applyDroppedWord(selectedWord);
		}
	}

	public final Function2<Integer, String, Unit> getOnAnswersChangedListener() {
		return (Function2<Integer, String, Unit>) answersChangedListener;
	}

	public final void applyDroppedWord(String word) {
		this.setUserAnswer(word);
		showUserAnswer();
	}

	/**
	 * Drag start and exit both end in resetDropIcon, entry in the highlighted icon, and drag end
	 * in restoreDisplay.
	 */
	@Override
	public void onSelectionStarted() {
		resetDropIcon();
	}

	@Override
	public void onSelectionEnded() {
		restoreDisplay();
	}

	@Override
	public void onSelectionReset() {
		highlightDropTarget();
	}

	@Override
	public void onSelectionCleared() {
		resetDropIcon();
	}

	public final void highlightDropTarget() {
		// Level 1 while a drag hovers over this view; resetDropIcon sets level 0.
		setDropIconLevel(1);
	}

	public final void resetDropIcon() {
		// A placed answer stays visible instead of the empty drop icon.
		if (!StringsKt.isBlank(userAnswer)) {
			showUserAnswer();
		} else {
			setDropIconLevel(0);
		}
	}

	public final void setDropIconLevel(int iconLevel) {
		// optionText must contain "{$}". Example: "I {$} cats" gives index 2, the text becomes "I
		// ; cats", and the ImageSpan covers index 2 to 3, the ";".
		int blankPlaceholderPos = StringsKt.indexOf(optionText, BLANK_PLACEHOLDER_WITH_DOLLAR, 0, false);
		String placeholderWithoutToken = StringsKt.replace(optionText, BLANK_PLACEHOLDER_WITH_DOLLAR, DROP_INDICATOR_TOKEN, false);
		Spannable spannableText = new SpannableString(placeholderWithoutToken);
		Context context = getContext();
		Drawable dropIcon = ContextUtilsKt.getDrawableCompat(context, 2131230881);

		// Without a drawable the current text is left unchanged.
		if (dropIcon != null) {
			dropIcon.setLevel(iconLevel);
			int textSize = (int) getTextSize();
			// The icon is three text heights wide and one high.
			dropIcon.setBounds(0, 0, textSize * 3, textSize);
			spannableText.setSpan(new ImageSpan(dropIcon, 0), blankPlaceholderPos, blankPlaceholderPos + 1, 17);
			setContentText(spannableText);
		}
	}

	private final void setContentText(Spannable contentText) {
		displayText = contentText.toString();
		setText((CharSequence) contentText);
	}

	public final void showAnswerState() {
		SpannableString answerText;
		if (!StringsKt.isBlank(userAnswer)) {
			// Correctness ignores case, so "Cat" against "cat" counts as correct.
			int textColor = ContextUtilsKt.getColorCompat(getContext(), getAnswerColorRes(StringsKt.equals(userAnswer, answer, true)));
			StringBuilder builder = new StringBuilder();
			String boldAnswer = builder.append("<b>").append(userAnswer).append("</b>").toString();
			String quotedAnswer = "{$}";
			// The color span starts at the marker's index and runs the answer's length; for "I {$}
			// cats" with "like" it covers indices 2 to 6.
			final int blankPlaceholderPos = StringsKt.indexOf(optionText, quotedAnswer, 0, false);
			String formattedAnswer = StringsKt.replace(optionText, quotedAnswer, boldAnswer, true);

			SpannableString errorTextSpannable = new SpannableString(TextUtils2.toSpanned(formattedAnswer));

			errorTextSpannable.setSpan(new ForegroundColorSpan(textColor), blankPlaceholderPos, blankPlaceholderPos + userAnswer.length(), 17);
			answerText = errorTextSpannable;
		} else {
			String placeholder = StringsKt.replace(optionText, "{$}", "........", true);
			final int blankPlaceholderPos = StringsKt.indexOf(placeholder, "........", 0, false);
			answerText = new SpannableString(TextUtils2.toSpanned(placeholder));
			// Uses the same color resource as a wrong answer; the span length 8 is the length of
			// the dotted string.
			int grayColor = ContextUtilsKt.getColorCompat(getContext(), 2131099842);

			answerText.setSpan(new ForegroundColorSpan(grayColor), blankPlaceholderPos, blankPlaceholderPos + 8, 17);
		}

		setContentText(answerText);
	}

	/**
	 * Holds no members; it exists only as the Companion field's type.
	 */
	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
