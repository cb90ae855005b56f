/*
 * Holds seven visibility flags and converts them to and from a boolean list and checkable menu
 * items in the order definition, extraContent, note, example, pronunciation, translation, audio.
 * Audio comes last and is optional on input, defaulting to true, so six-entry lists still load.
 * isSectionVisible and isAnyContentVisible map WordSections values onto the definition, note and
 * extraContent flags.
 */
package com.dordario.eew.view.settings.objects;

import com.dordario.eew.view.unit.fragment.word.viewUpdater.model.WordSections;

import java.util.ArrayList;
import java.util.List;

import unnamed.OptionItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WordSectionVisibility {

    /**
     * Shared factory instance; the public constructor taking a DefaultConstructorMarker only
     * delegates to the private one.
     */
    public static final WordSectionVisibilityFactory Factory = new WordSectionVisibilityFactory(null);
    private boolean definition;
    private boolean example;
    private boolean translation;
    /**
     * definition, example and translation start false, while this field and the three below start
     * true.
     */
    private boolean extraContent = true;
    private boolean note = true;
    private boolean pronunciation = true;
    private boolean audio = true;

    public static final class WordSectionVisibilityFactory {
        private WordSectionVisibilityFactory() {}

        public /* synthetic */ WordSectionVisibilityFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Indexes 0 to 5 are required, so fewer than six entries throws IndexOutOfBoundsException.
         * With exactly six entries, size 6 > 6 fails and audio becomes true.
         */
        public final WordSectionVisibility fromBooleans(List<Boolean> list) {
            Intrinsics.checkNotNullParameter(list, "array");
            WordSectionVisibility wordSectionVisibility = new WordSectionVisibility();
            wordSectionVisibility.setDefinition(list.get(0).booleanValue());
            wordSectionVisibility.setExtraContent(list.get(1).booleanValue());
            wordSectionVisibility.setNote(list.get(2).booleanValue());
            wordSectionVisibility.setExample(list.get(3).booleanValue());
            wordSectionVisibility.setPronunciation(list.get(4).booleanValue());
            wordSectionVisibility.setTranslation(list.get(5).booleanValue());
            wordSectionVisibility.setAudio(list.size() > 6 ? list.get(6).booleanValue() : true);
            return wordSectionVisibility;
        }

        /**
         * Same order and audio fallback as fromBooleans, reading isSelected from each menu item.
         */
        public final WordSectionVisibility fromMenuItems(List<? extends OptionItem> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            WordSectionVisibility wordSectionVisibility = new WordSectionVisibility();
            wordSectionVisibility.setDefinition(list.get(0).isSelected());
            wordSectionVisibility.setExtraContent(list.get(1).isSelected());
            wordSectionVisibility.setNote(list.get(2).isSelected());
            wordSectionVisibility.setExample(list.get(3).isSelected());
            wordSectionVisibility.setPronunciation(list.get(4).isSelected());
            wordSectionVisibility.setTranslation(list.get(5).isSelected());
            wordSectionVisibility.setAudio(list.size() > 6 ? list.get(6).isSelected() : true);
            return wordSectionVisibility;
        }
    }

    /**
     * Always seven entries in the factory order, so fromBooleans(toBooleanList()) restores every
     * flag, including audio.
     */
    public final List<Boolean> toBooleanList() {
        List<Boolean> arrayListOf = new ArrayList<>();
        arrayListOf.add(this.definition);
        arrayListOf.add(this.extraContent);
        arrayListOf.add(this.note);
        arrayListOf.add(this.example);
        arrayListOf.add(this.pronunciation);
        arrayListOf.add(this.translation);
        arrayListOf.add(this.audio);
        return arrayListOf;
    }

    public final boolean isPronunciation() {
        return this.pronunciation;
    }

    public final boolean isTranslation() {
        return this.translation;
    }

    /**
     * True unless pronunciation and translation are both false.
     */
    public final boolean isPronunciationOrTranslation() {
        return this.pronunciation || this.translation;
    }

    public final boolean isAudio() {
        return this.audio;
    }

    public final boolean isExample() {
        return this.example;
    }

    public final boolean isSectionVisible(WordSections wordSections) {
        boolean z;
        Intrinsics.checkNotNullParameter(wordSections, "wordSections");
        // EXAMPLE and DEFINITION both read the definition flag, so the example field has no effect
        // here. Any other WordSections value returns false whatever the flags are.
        switch (wordSections) {
            case EXAMPLE:
            case DEFINITION:
                z = this.definition;
                break;
            case NOTE:
                z = this.note;
                break;
            case EXTRA_CONTENT:
                z = this.extraContent;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * True exactly when isSectionVisible is true for at least one of EXAMPLE, DEFINITION, NOTE or
     * EXTRA_CONTENT, since those cases read the same three flags.
     */
    public final boolean isAnyContentVisible() {
        return this.definition || this.extraContent || this.note;
    }

    public final void setDefinition(boolean z) {
        this.definition = z;
    }

    public final void setPronunciation(boolean z) {
        this.pronunciation = z;
    }

    public final void setTranslation(boolean z) {
        this.translation = z;
    }

    public final void setAudio(boolean z) {
        this.audio = z;
    }

    public final void setNote(boolean z) {
        this.note = z;
    }

    public final void setExample(boolean z) {
        this.example = z;
    }

    public final void setExtraContent(boolean z) {
        this.extraContent = z;
    }

    /**
     * More than seven labels throws IndexOutOfBoundsException; fewer labels give a shorter menu
     * without the trailing flags.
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
}
