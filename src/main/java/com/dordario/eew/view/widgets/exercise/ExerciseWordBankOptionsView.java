/*
 * Builds a vertical list of FillBlankTextView rows, one per option sentence, and gives each row
 * its correct answers, its id (the row index) and its saved user answer. User answers live in a
 * map keyed by the row index as a string. Tapping a row's blank opens a menu of the correct
 * answers not yet used; the pick goes back to that row's callback and to wordSelectedListener.
 * rebuildOptions reads the options, correct answers, mode, saved answers and the answer-changed
 * and text-to-speech listeners at call time, so set those first; later changes reach existing rows
 * only after another rebuild.
 */
package com.dordario.eew.view.widgets.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import unnamed.AppUtilsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import unnamed.OptionsMenuDialog;
import unnamed.OptionsMenuItem;
import unnamed.TextUtils2;

public final class ExerciseWordBankOptionsView extends LinearLayout {

	private List<String> options;
	private List<ExerciseWordBankOptionsView.OptionItem> optionViews;

	/**
	 * Keys are the row index as a decimal string, values the words placed in that row's blanks.
	 */
	private Map<String, List<String>> userAnswers;
	private List<String> correctAnswers;
	/**
	 * Chooses how rebuildOptions splits correctAnswers among rows.
	 */
	private boolean multipleAnswer;
	private Function1<? super String, Unit> wordSelectedListener;
	private Function1<? super String, Unit> textToSpeechCallback;
	private Function2<? super Integer, ? super List<String>, Unit> optionAnswerChangedListener;

	public ExerciseWordBankOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.options = CollectionsKt.emptyList();
		this.optionViews = new ArrayList<>();
		userAnswers = new LinkedHashMap<>();
		correctAnswers = CollectionsKt.emptyList();
		// Until setOnOptionAnswerChanged replaces it, each option built by rebuildOptions gets a
		// AnswerPutter bound to this view.
		optionAnswerChangedListener = (Function2) (new AnswerPutter(this));
		this.initLayout();
	}

	// Gives the user answers to helpers outside this class.
	public static final Map accessUserAnswers(ExerciseWordBankOptionsView view) {
		return view.userAnswers;
	}

	private final void initLayout() {
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public final void refreshOptions() {
		// Recolors only the rows made by the last rebuildOptions call.
		for (OptionItem optionItem : optionViews) {
			optionItem.getOptionView().applyAnswerColors();
		}
	}

	public final boolean isMultipleAnswer() {
		return this.multipleAnswer;
	}

	public final void setMultipleAnswer(boolean multipleAnswer) {
		this.multipleAnswer = multipleAnswer;
	}

	public final Function1<String, Unit> getOnTextToSpeechPlay() {
		return (Function1<String, Unit>) textToSpeechCallback;
	}

	public final void setOnTextToSpeechPlay(Function1<? super String, Unit> textToSpeechCallback) {
		this.textToSpeechCallback = textToSpeechCallback;
	}

	public final Function2<Integer, List<String>, Unit> getOnOptionAnswerChanged() {
		return (Function2<Integer, List<String>, Unit>) (Function2) optionAnswerChangedListener;
	}

	public final void setOnOptionAnswerChanged(Function2<? super Integer, ? super List<String>, Unit> listener) {
		this.optionAnswerChangedListener = listener;
	}

	public final void setOnWordSelectedListener(Function1<? super String, Unit> function) {
		this.wordSelectedListener = function;
	}

	public final void setOptions(List<String> list) {
		this.options = list;
	}

	public final void setCorrectAnswers(List<String> list) {
		this.correctAnswers = list;
	}

	public final void setSelectedOptions(Map<String, ? extends List<String>> map) {
		// Stores a mutable copy, which getRemainedAnswers and rebuildOptions read later.
		this.userAnswers = (Map) MapsKt.toMutableMap(map);
	}

	/**
	 * Wraps each value in a one-element list, e.g. {"0": "cat"} becomes {"0": ["cat"]}.
	 */
	public final void setSelectedOptionsSingle(Map<String, String> option) {
		LinkedHashMap temp = new LinkedHashMap();
		LinkedHashMap optionMap1 = new LinkedHashMap(MapsKt.mapCapacity(option.size()));
		Iterator localIterator = option.entrySet().iterator();

		while (localIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) localIterator.next();
			Object key = entry.getKey();
			temp.put(entry.getKey(), CollectionsKt.listOf(entry.getValue()));
			optionMap1.put(key, Unit.INSTANCE);
		}

		this.userAnswers = temp;
	}

	public final Map<String, List<String>> getUserAnswers() {
		return this.userAnswers;
	}

	public final List<String> getUserAnswersList() {
		return AppUtilsKt.flattenValues(this.userAnswers);
	}

	/**
	 * Keeps the first word of each row; a row with an empty list makes CollectionsKt.first throw.
	 */
	public final Map<String, String> getUserAnswersSingle() {
		LinkedHashMap temp = new LinkedHashMap();
		LinkedHashMap optionMap1 = new LinkedHashMap(MapsKt.mapCapacity(this.userAnswers.size()));
		Iterator localIterator = this.userAnswers.entrySet().iterator();

		while (localIterator.hasNext()) {
			Map.Entry option = (Map.Entry) localIterator.next();
			Object key = option.getKey();
			temp.put(option.getKey(), CollectionsKt.first((List) option.getValue()));
			optionMap1.put(key, Unit.INSTANCE);
		}
		return (Map) temp;
	}

	public final void rebuildOptions() {
		// Clearing both lists first lets repeated calls replace rows instead of appending.
		optionViews.clear();
		this.removeAllViews();
		int index = 0;

		for (String option : this.options) {
			OptionItem optionItem = new OptionItem(this.getContext());
			String optionText = TextUtils2.capitalizeFirst(option);
			FillBlankTextView optionView = optionItem.getOptionView();
			List<String> correctOptions;
			if (this.isMultipleAnswer()) {
				// Example: 3 rows and 6 answers give 2 per row, so row 1 takes answers 2 and 3;
				// integer division means 7 answers would leave the last one in no row.
				if (this.options.size() != this.correctAnswers.size()) {
					// Each option owns an equal, consecutive slice of the correct answers.
					int answersPerOption = this.correctAnswers.size() / this.options.size();
					int start = index * answersPerOption;
					int end = answersPerOption + start;
					correctOptions = new ArrayList<>();
					int answerIndex = 0;
					for (String answer : this.correctAnswers) {
						if (start <= answerIndex && answerIndex < end) {
							correctOptions.add(answer);
						}
						answerIndex++;
					}
				} else {
					// When the counts match, every row gets the whole answer list.
					correctOptions = this.correctAnswers;
				}
			} else {
				// Single-answer mode: row i gets answer i, so correctAnswers must be at least as
				// long as options.
				correctOptions = CollectionsKt.listOf(this.correctAnswers.get(index));
			}
			optionView.setAnswer(correctOptions);
			optionView.setMultipleAnswer(this.isMultipleAnswer());
			// Passes the current listener reference; a later setOnOptionAnswerChanged does not
			// reach rows already built.
			optionView.setOnAnswersChangedListener(this.getOnOptionAnswerChanged());
			optionView.setOptionId(index);
			optionView.setOptionText(optionText);
			optionView.setOnBlankSpaceClicked(callback -> {
				onOptionBlankSpaceClicked(callback);
				return Unit.INSTANCE;
			});
			optionView.setOnTextToSpeechPlay(this.getOnTextToSpeechPlay());
			// Restores a saved answer by the same string key the answer map uses.
			List<String> savedAnswer = this.userAnswers.get(String.valueOf(index));
			if (savedAnswer != null) {
				optionView.setUserAnswer(savedAnswer);
				optionView.refreshText();
			}
			optionViews.add(optionItem);
			this.addView(optionView);
			index++;
		}
	}

	private static void onWordPicked(Function1 callback, ExerciseWordBankOptionsView optionsView, OptionsMenuItem item) {
		String title = item.getTitle();
		// The row's callback runs before the view-level listener; both get the picked title.
		callback.invoke(title);
		Function1 listener = optionsView.wordSelectedListener;
		if (listener != null) {
			listener.invoke(title);
		}
	}

	public final void onOptionBlankSpaceClicked(Function1<? super String, Unit> callback) {
		OptionsMenuDialog dialog = new OptionsMenuDialog(this.getContext());
		dialog.setOnItemClickListener(item -> onWordPicked(callback, this, item));
		ArrayList optionList = new ArrayList<>();
		// Row 0 of the menu is a dotted entry; the shuffled answers follow from index 1.
		optionList.add("........");
		optionList.addAll(CollectionsKt.shuffled(this.getRemainedAnswers()));
		int index = 0;
		for (Object item : optionList) {
			dialog.addItem(index, (String) item);
			index++;
		}
		dialog.show();
	}

	public final List<String> getRemainedAnswers() {
		// Example: correct [cat, dog, sun] with answers {"0": [dog]} gives [cat, sun]. A used word
		// removes every equal entry, so [a, a] with one "a" placed gives [].
		List<String> answers = new ArrayList<>();
		List<String> usedAnswers = new ArrayList<>();

		for (List<String> value : this.userAnswers.values()) {
			usedAnswers.addAll(value);
		}

		for (String answer : this.correctAnswers) {
			if (!usedAnswers.contains(answer)) {
				answers.add(answer);
			}
		}

		return answers;
	}

	public static final class OptionItem {
		private final FillBlankTextView optionView;

		public final FillBlankTextView getOptionView() {
			return this.optionView;
		}

		public OptionItem(Context context) {
			// Each row view is created without XML attributes.
			this.optionView = new FillBlankTextView(context, null);
		}
	}
}
