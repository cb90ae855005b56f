/*
 * Holds four show-answer options, all true by default, and converts them to and from a four-entry
 * boolean list and checkable menu items in the order word, definition, example, sentence.
 * applyFrom and applyToQuestionFlags keep these options in step with the QuestionTypeFlags stored
 * in AppSettings, pairing answer word with question word and answer definition with question
 * antonym. Question flags can only switch answer options on, and answer options can only switch
 * question flags off.
 */
package com.dordario.eew.view.settings.objects;

import com.dordario.eew.util.preferences.AppSettings;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.OptionItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShowAnswerOptions {

    public static final ShowAnswerOptionsFactory Factory = new ShowAnswerOptionsFactory(null);
    private boolean definition = true;
    private boolean example = true;
    private boolean sentence = true;
    private boolean word = true;

    public static final class ShowAnswerOptionsFactory {
        private ShowAnswerOptionsFactory() {}

        public /* synthetic */ ShowAnswerOptionsFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Reads indexes 0 to 2 without a check, so fewer than three entries throws
         * IndexOutOfBoundsException.
         */
        public final ShowAnswerOptions fromBooleans(List<Boolean> list) {
            Intrinsics.checkNotNullParameter(list, "array");
            ShowAnswerOptions showAnswerOptions = new ShowAnswerOptions();
            showAnswerOptions.setWord(list.get(0).booleanValue());
            showAnswerOptions.setDefinition(list.get(1).booleanValue());
            showAnswerOptions.setExample(list.get(2).booleanValue());
            // A missing fourth entry defaults to true
            showAnswerOptions.setSentence(3 <= CollectionsKt.getLastIndex(list) ? list.get(3) : Boolean.TRUE);
            return showAnswerOptions;
        }

        /**
         * Unlike fromBooleans there is no fallback here, so the menu must have at least four
         * items.
         */
        public final ShowAnswerOptions fromMenuItems(List<? extends OptionItem> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            ShowAnswerOptions showAnswerOptions = new ShowAnswerOptions();
            showAnswerOptions.setWord(list.get(0).isSelected());
            showAnswerOptions.setDefinition(list.get(1).isSelected());
            showAnswerOptions.setExample(list.get(2).isSelected());
            showAnswerOptions.setSentence(list.get(3).isSelected());
            return showAnswerOptions;
        }
    }

    /**
     * Example: stored question flags with only word set, and this.word false, clears word and
     * leaves every flag false, so ensureNoneIfEmpty then sets none. The example and sentence
     * options play no part here.
     */
    public final void applyToQuestionFlags() {
        AppSettings appSettingsInstance = AppSettings.INSTANCE;
        QuestionTypeFlags questionType = appSettingsInstance.getQuestionType();
        if (!this.word) {
            questionType.setWord(false);
        }
        if (!this.definition) {
            questionType.setAntonym(false);
        }
        // Must run after the clears above, so that a type emptied by them falls back to none
        // before it is stored.
        questionType.ensureNoneIfEmpty();
        appSettingsInstance.setQuestionType(questionType);
    }

    public final List<Boolean> toBooleanList() {
        List<Boolean> arrayListOf = new ArrayList<>();
        arrayListOf.add(this.word);
        arrayListOf.add(this.definition);
        arrayListOf.add(this.example);
        arrayListOf.add(this.sentence);
        return arrayListOf;
    }

    public final boolean isDefinition() {
        return this.definition;
    }

    public final boolean isSentence() {
        return this.sentence;
    }

    public final boolean isWord() {
        return this.word;
    }

    // The name the word page uses: its answers start hidden when the word option is on.
    public final boolean isEnabled() {
        return this.word;
    }

    /**
     * The example option is not counted, so an instance with only example true returns false.
     */
    public final boolean isAnyEnabled() {
        return this.word || this.definition || this.sentence;
    }

    public final boolean isExample() {
        return this.example;
    }

    public final void setDefinition(boolean z) {
        this.definition = z;
    }

    public final void setSentence(boolean z) {
        this.sentence = z;
    }

    public final void setWord(boolean z) {
        this.word = z;
    }

    public final void setExample(boolean z) {
        this.example = z;
    }

    /**
     * More than four labels throws IndexOutOfBoundsException; fewer labels give a shorter menu.
     */
    public final List<OptionItem> toMenuItems(String[] strArr) {
        Intrinsics.checkNotNullParameter(strArr, "list");
        List<Boolean> listBooleanList = toBooleanList();
        ArrayList<OptionItem> arrayList = new ArrayList<>(strArr.length);
        int i = 0;
        for (String str : strArr) {
            arrayList.add(new OptionItem.CheckableItem(i, str, listBooleanList.get(i).booleanValue()));
            i++;
        }
        return arrayList;
    }

    public final void applyFrom(QuestionTypeFlags questionTypeFlags) {
        Intrinsics.checkNotNullParameter(questionTypeFlags, "questionType");
        if (questionTypeFlags.isWord()) {
            this.word = true;
        }
        if (questionTypeFlags.isAntonym()) {
            this.definition = true;
        }
    }
}
