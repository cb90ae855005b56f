/*
 * Builds the navigation actions that leave the unit screen. One returns to the unit screen with
 * the same four bundle keys that UnitFragmentArgs reads. The other opens the word list with book
 * id, unit id and a wordIndex. Both action classes are private, so the Companion factories are the
 * only way to create them. Each action packs its fields into a new Bundle whenever getArguments is
 * called and reports a fixed action id. Equality and hashing cover every field.
 */
package com.dordario.eew.view.unit.fragment;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnitFragmentDirections {
    public static final Companion Companion = new Companion(null);

    /**
     * Its bundle keys match those read by UnitFragmentArgs.fromBundle, so the target screen
     * recovers the same book, unit, word and showContent values.
     */
    private static final class ActionToUnitFragment implements NavDirections {
        private final int BookId;
        private final boolean showContent;
        private final int unitId;
        private final int wordId;

        public ActionToUnitFragment(int i10, int i11, int i12, boolean z10) {
            this.BookId = i10;
            this.unitId = i11;
            this.wordId = i12;
            this.showContent = z10;
        }

        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putInt("BookId", this.BookId);
            bundle.putInt("unitId", this.unitId);
            bundle.putInt("wordId", this.wordId);
            bundle.putBoolean("showContent", this.showContent);
            return bundle;
        }

        /**
         * The navigation controller uses this id to find which action to run. It is a fixed
         * generated resource value.
         */
        public int getActionId() {
            return 2131361894;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ActionToUnitFragment)) {
                return false;
            }
            ActionToUnitFragment actionToUnitFragment = (ActionToUnitFragment) obj;
            return this.BookId == actionToUnitFragment.BookId && this.unitId == actionToUnitFragment.unitId && this.wordId == actionToUnitFragment.wordId && this.showContent == actionToUnitFragment.showContent;
        }

        public int hashCode() {
            // Same scheme as UnitFragmentArgs.hashCode: (1, 1, -1, false) hashes to 30721.
            int result = ((Integer.hashCode(this.BookId) * 31 + this.unitId) * 31 + this.wordId) * 31;
            return result + (this.showContent ? 1 : 0);
        }

        public String toString() {
            return "ActionUnitFragmentToUnitFragment(BookId=" + this.BookId + ", unitId=" + this.unitId + ", wordId=" + this.wordId + ", showContent=" + this.showContent + ")";
        }

        // Uses the default value for every argument whose bit is set in mask.
        ActionToUnitFragment(int i10, int i11, int i12, boolean z10, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // A mask of 15 gives the defaults 1, 1, -1 and false, the same defaults as
            // UnitFragmentArgs.
            this((mask & 1) != 0 ? 1 : i10, (mask & 2) != 0 ? 1 : i11, (mask & 4) != 0 ? -1 : i12, (mask & 8) != 0 ? false : z10);
        }

        ActionToUnitFragment() {
            this(0, 0, 0, false, 15, null);
        }
    }

    /**
     * The third value travels under the key "wordIndex", not "wordId".
     * UnitFragmentPresenter.navigateToWord passes its wordId in this slot.
     */
    private static final class ActionToWordsFragment implements NavDirections {
        private final int BookId;
        private final int unitId;
        private final int wordIndex;

        public ActionToWordsFragment(int i10, int i11, int i12) {
            this.BookId = i10;
            this.unitId = i11;
            this.wordIndex = i12;
        }

        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putInt("BookId", this.BookId);
            bundle.putInt("unitId", this.unitId);
            bundle.putInt("wordIndex", this.wordIndex);
            return bundle;
        }

        public int getActionId() {
            return 2131361895;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ActionToWordsFragment)) {
                return false;
            }
            ActionToWordsFragment actionToWordsFragment = (ActionToWordsFragment) obj;
            return this.BookId == actionToWordsFragment.BookId && this.unitId == actionToWordsFragment.unitId && this.wordIndex == actionToWordsFragment.wordIndex;
        }

        public int hashCode() {
            // For (1, 1, 0) this is (1*31+1)*31+0 = 992.
            return ((Integer.hashCode(this.BookId) * 31) + this.unitId) * 31 + this.wordIndex;
        }

        public String toString() {
            return "ActionUnitFragmentToWordsFragment(BookId=" + this.BookId + ", unitId=" + this.unitId + ", wordIndex=" + this.wordIndex + ")";
        }

        // Uses the default value for every argument whose bit is set in mask.
        ActionToWordsFragment(int i10, int i11, int i12, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // The default word index here is 0, unlike the -1 word id default in the unit-screen
            // arguments.
            this((mask & 1) != 0 ? 1 : i10, (mask & 2) != 0 ? 1 : i11, (mask & 4) != 0 ? 0 : i12);
        }

        ActionToWordsFragment() {
            // mask 7 sets three bits, so book, unit and index fall back to 1, 1 and 0.
            this(0, 0, 0, 7, null);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final NavDirections actionToUnitFragment(int i10, int i11, int i12, boolean z10) {
            return new ActionToUnitFragment(i10, i11, i12, z10);
        }

        public final NavDirections actionToWordsFragment(int i10, int i11, int i12) {
            return new ActionToWordsFragment(i10, i11, i12);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
