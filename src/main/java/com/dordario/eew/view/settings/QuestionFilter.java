/*
 * Holds seven on/off question filters, all on by default, and converts them to and from a
 * checkable option list, a boolean list and the stored QuestionTypeFlags. Indices 0 to 6 of the
 * option and boolean lists map to first through seventh, so buildOptions, toBooleanList,
 * fromOptions and fromBooleans round-trip. applyToSettings narrows the saved question type by the
 * filters that are off, and applyFromQuestionType only turns filters on.
 */
package com.dordario.eew.view.settings;

import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.settings.objects.QuestionTypeFlags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.OptionItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionFilter implements Serializable {
    private boolean firstEnabled = true;
    private boolean secondEnabled = true;
    private boolean thirdEnabled = true;
    private boolean fourthEnabled = true;
    private boolean fifthEnabled = true;
    private boolean seventhEnabled = true;
    private boolean sixthEnabled = true;
    public static final QuestionFilter.Companion Companion = new QuestionFilter.Companion((DefaultConstructorMarker)null);

    /**
     * Starts from the stored question type and clears each kind whose filter is off: second clears
     * meaning, first clears example, third clears both synonym and antonym, fourth clears image
     * and fifth clears audio. If seventh is off, a new QuestionTypeFlags is used instead and the
     * other filters are not checked. Either way the result goes through ensureNoneIfEmpty before
     * it is saved.
     */
    public final void applyToSettings() {
        final AppSettings settings = AppSettings.INSTANCE;
        QuestionTypeFlags questionType = settings.getQuestionType();
        if (!this.seventhEnabled) {
            questionType = new QuestionTypeFlags();
        } else {
            if (!this.secondEnabled) {
                questionType.setMeaning(false);
            }

            if (!this.firstEnabled) {
                questionType.setExample(false);
            }

            if (!this.thirdEnabled) {
                questionType.setSynonym(false);
                questionType.setAntonym(false);
            }

            if (!this.fourthEnabled) {
                questionType.setImage(false);
            }

            if (!this.fifthEnabled) {
                questionType.setAudio(false);
            }
        }

        questionType.ensureNoneIfEmpty();
        settings.setQuestionType(questionType);
    }

    /**
     * The order runs from first to seventh, with sixth before seventh, which is the order the
     * Companion factories read at indices 5 and 6.
     */
    public final List<Boolean> toBooleanList() {
        final List list = (List)(new ArrayList());
        list.add(this.firstEnabled);
        list.add(this.secondEnabled);
        list.add(this.thirdEnabled);
        list.add(this.fourthEnabled);
        list.add(this.fifthEnabled);
        list.add(this.sixthEnabled);
        list.add(this.seventhEnabled);
        return (List<Boolean>)list;
    }

    public final boolean isSecondEnabled() {
        return this.secondEnabled;
    }

    public final boolean isSixthEnabled() {
        return this.sixthEnabled;
    }

    public final boolean isThirdEnabled() {
        return this.thirdEnabled;
    }

    public final boolean isFourthEnabled() {
        return this.fourthEnabled;
    }

    public final boolean isFifthEnabled() {
        return this.fifthEnabled;
    }

    public final boolean isFirstEnabled() {
        return this.firstEnabled;
    }

    public final boolean isSeventhEnabled() {
        return this.seventhEnabled;
    }

    // The names the word screen uses: examples (first), pictures (fourth), sounds (fifth).
    public final boolean isExampleEnabled() {
        return this.firstEnabled;
    }

    public final boolean isPictureEnabled() {
        return this.fourthEnabled;
    }

    public final boolean isAutoPlaySound() {
        return this.fifthEnabled;
    }

    public final void setSecondEnabled(boolean enabled) {
        this.secondEnabled = enabled;
    }

    public final void setSixthEnabled(boolean enabled) {
        this.sixthEnabled = enabled;
    }

    public final void setThirdEnabled(boolean enabled) {
        this.thirdEnabled = enabled;
    }

    public final void setFourthEnabled(boolean enabled) {
        this.fourthEnabled = enabled;
    }

    public final void setFifthEnabled(boolean enabled) {
        this.fifthEnabled = enabled;
    }

    public final void setFirstEnabled(boolean enabled) {
        this.firstEnabled = enabled;
    }

    public final void setSeventhEnabled(boolean enabled) {
        this.seventhEnabled = enabled;
    }

    /**
     * Makes one checkable item per string, taking the item's id and checked state from the same
     * index. More than seven strings fails on flags.get(7); fewer strings simply leave the later
     * flags out.
     */
    public final java.util.List<OptionItem> buildOptions(String[] list) {
        Intrinsics.checkNotNullParameter(list, "list");
        java.util.List<Boolean> flags = this.toBooleanList();
        java.util.List<OptionItem> items = new ArrayList<>(list.length);
        int idx = 0;
        for (String s : list) {
            items.add(new OptionItem.CheckableItem(idx, s, flags.get(idx)));
            idx++;
        }
        return items;
    }

    /**
     * Only sets filters to true and never clears one. A type with either synonym or antonym turns
     * on third. For example, a type with only audio set turns on fifth and leaves the other six
     * unchanged.
     */
    public final void applyFromQuestionType(QuestionTypeFlags questionType) {
        Intrinsics.checkNotNullParameter(questionType, "questionType");
        if (questionType.isExample()) {
            this.setFirstEnabled(true);
        }
        if (questionType.isMeaning()) {
            this.setSecondEnabled(true);
        }
        if (questionType.isSynonym()) {
            this.setThirdEnabled(true);
        }
        if (questionType.isAntonym()) {
            this.setThirdEnabled(true);
        }
        if (questionType.isImage()) {
            this.setFourthEnabled(true);
        }
        if (questionType.isAudio()) {
            this.setFifthEnabled(true);
        }
        if (questionType.isAudio()) {
            this.setFifthEnabled(true);
        }
    }

    public static final class Companion {

        /**
         * Reads isSelected from indices 0 to 6 in order, so the list needs at least seven items;
         * any extra items are ignored.
         */
        public final QuestionFilter fromOptions(List<? extends OptionItem> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            final QuestionFilter filter = new QuestionFilter();
            filter.setFirstEnabled(list.get(0).isSelected());
            filter.setSecondEnabled(list.get(1).isSelected());
            filter.setThirdEnabled(list.get(2).isSelected());
            filter.setFourthEnabled(list.get(3).isSelected());
            filter.setFifthEnabled(list.get(4).isSelected());
            filter.setSixthEnabled(list.get(5).isSelected());
            filter.setSeventhEnabled(list.get(6).isSelected());
            return filter;
        }

        /**
         * Same mapping from a boolean list, in toBooleanList's order. A null element fails when it
         * is unboxed.
         */
        public final QuestionFilter fromBooleans(java.util.List<Boolean> array) {
            Intrinsics.checkNotNullParameter(array, "array");
            final QuestionFilter filter = new QuestionFilter();
            filter.setFirstEnabled(array.get(0));
            filter.setSecondEnabled(array.get(1));
            filter.setThirdEnabled(array.get(2));
            filter.setFourthEnabled(array.get(3));
            filter.setFifthEnabled(array.get(4));
            filter.setSixthEnabled(array.get(5));
            filter.setSeventhEnabled(array.get(6));
            return filter;

        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
