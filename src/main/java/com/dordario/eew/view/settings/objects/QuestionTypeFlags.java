/*
 * Holds nine question-type flags and moves them between three forms: the fields, a nine-entry
 * boolean list and a list of checkable menu items. All three forms use the index order none, word,
 * definition, example, meaning, synonym, antonym, image, audio. The nested factory rebuilds an
 * instance from a list or from menu items, and toBooleanList and toMenuItems go the other way, so
 * all four must keep that order in step. The two save methods read a settings object from
 * AppSettings.INSTANCE, merge these flags into it and write it back.
 */
package com.dordario.eew.view.settings.objects;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.QuestionFilter;

import java.util.ArrayList;
import java.util.List;

import unnamed.OptionItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionTypeFlags {

    public static final QuestionFlagsFactory Factory = new QuestionFlagsFactory(null);
    private boolean definition;
    private boolean example;
    private boolean meaning;
    private boolean synonym;
    private boolean antonym;
    private boolean image;
    private boolean audio;
    /**
     * Starts true while every other flag starts false, so a new instance means none only.
     */
    private boolean none = true;
    private boolean word;

    public static final class QuestionFlagsFactory {
        private QuestionFlagsFactory() {}

        public /* synthetic */ QuestionFlagsFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Needs at least nine entries, since index 8 is read and fewer throws
         * IndexOutOfBoundsException. Extra entries are ignored, and a null element fails when it
         * is unboxed.
         */
        public final QuestionTypeFlags fromBooleans(List<Boolean> list) {
            Intrinsics.checkNotNullParameter(list, "array");
            QuestionTypeFlags questionTypeFlags = new QuestionTypeFlags();
            questionTypeFlags.setNone(list.get(0).booleanValue());
            questionTypeFlags.setWord(list.get(1).booleanValue());
            questionTypeFlags.setDefinition(list.get(2).booleanValue());
            questionTypeFlags.setExample(list.get(3).booleanValue());
            questionTypeFlags.setMeaning(list.get(4).booleanValue());
            questionTypeFlags.setSynonym(list.get(5).booleanValue());
            questionTypeFlags.setAntonym(list.get(6).booleanValue());
            questionTypeFlags.setImage(list.get(7).booleanValue());
            questionTypeFlags.setAudio(list.get(8).booleanValue());
            return questionTypeFlags;
        }

        /**
         * Same index mapping as fromBooleans but reads isSelected, so the menu must list at least
         * nine items in the toBooleanList order.
         */
        public final QuestionTypeFlags fromMenuItems(List<? extends OptionItem> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            QuestionTypeFlags questionTypeFlags = new QuestionTypeFlags();
            questionTypeFlags.setNone(list.get(0).isSelected());
            questionTypeFlags.setWord(list.get(1).isSelected());
            questionTypeFlags.setDefinition(list.get(2).isSelected());
            questionTypeFlags.setExample(list.get(3).isSelected());
            questionTypeFlags.setMeaning(list.get(4).isSelected());
            questionTypeFlags.setSynonym(list.get(5).isSelected());
            questionTypeFlags.setAntonym(list.get(6).isSelected());
            questionTypeFlags.setImage(list.get(7).isSelected());
            questionTypeFlags.setAudio(list.get(8).isSelected());
            return questionTypeFlags;
        }
    }

    // Falls back to "none" when no flag is set.
    public final void ensureNoneIfEmpty() {
        // It only ever sets none and never clears it, so none and word both true are left as they
        // are.
        if (!this.none && !this.word && !this.definition && !this.example && !this.meaning && !this.synonym && !this.antonym && !this.image && !this.audio) {
            this.none = true;
        }
    }

    /**
     * Returns a new list on each call, in the index order the factory reads, so
     * fromBooleans(toBooleanList()) reproduces these flags.
     */
    public final List<Boolean> toBooleanList() {
        List<Boolean> arrayListOf = new ArrayList<>();
        arrayListOf.add(this.none);
        arrayListOf.add(this.word);
        arrayListOf.add(this.definition);
        arrayListOf.add(this.example);
        arrayListOf.add(this.meaning);
        arrayListOf.add(this.synonym);
        arrayListOf.add(this.antonym);
        arrayListOf.add(this.image);
        arrayListOf.add(this.audio);
        return arrayListOf;
    }

    public final boolean isMeaning() {
        return this.meaning;
    }

    public final boolean isSynonym() {
        return this.synonym;
    }

    public final boolean isAntonym() {
        return this.antonym;
    }

    public final boolean isImage() {
        return this.image;
    }

    public final boolean isWord() {
        return this.word;
    }

    public final boolean isAudio() {
        return this.audio;
    }

    // The names the word and review screens use: the word question hides the word (and its
    // pronunciation); the sound question plays the word.
    public final boolean isPronunciation() {
        return this.word;
    }

    /**
     * shouldPlaySound and hasSound both return audio, so they always agree.
     */
    public final boolean shouldPlaySound() {
        return this.audio;
    }

    public final boolean hasSound() {
        return this.audio;
    }

    public final boolean isExample() {
        return this.example;
    }

    public final boolean isDefinition() {
        return this.definition;
    }

    public final boolean isNone() {
        return this.none;
    }

    public final void setMeaning(boolean z) {
        this.meaning = z;
    }

    public final void setSynonym(boolean z) {
        this.synonym = z;
    }

    public final void setAntonym(boolean z) {
        this.antonym = z;
    }

    public final void setImage(boolean z) {
        this.image = z;
    }

    public final void setWord(boolean z) {
        this.word = z;
    }

    public final void setAudio(boolean z) {
        this.audio = z;
    }

    public final void setExample(boolean z) {
        this.example = z;
    }

    public final void setDefinition(boolean z) {
        this.definition = z;
    }

    public final void setNone(boolean z) {
        this.none = z;
    }

    /**
     * Reads only the none field. With none false and every other flag false it still returns true
     * until ensureNoneIfEmpty runs.
     */
    public final boolean isNotNone() {
        return !this.none;
    }

    /**
     * Pairs label i with list entry i. More than nine labels throws IndexOutOfBoundsException;
     * fewer labels yield a shorter menu with the trailing flags left out.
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

    /**
     * Reads, changes and writes back in that order; applyFromQuestionType decides what the display
     * filter takes from these flags.
     */
    public final void saveToViewSettings() {
        AppSettings appSettingsInstance = AppSettings.INSTANCE;
        QuestionFilter displayContent2 = appSettingsInstance.getDisplayContent();
        displayContent2.applyFromQuestionType(this);
        appSettingsInstance.setDisplayContent(displayContent2);
    }

    /**
     * Through ShowAnswerOptions.applyFrom, word true turns the answer word option on and antonym
     * true turns the answer definition option on. Neither clears an option, so with word true and
     * antonym false only the word option can change.
     */
    public final void saveToAnswerSettings() {
        AppSettings appSettingsInstance = AppSettings.INSTANCE;
        ShowAnswerOptions showTranslates = appSettingsInstance.getShowTranslates();
        showTranslates.applyFrom(this);
        appSettingsInstance.setShowTranslates(showTranslates);
    }
}
