/*
 * Navigation directions from the units screen to a unit screen. The factory builds an action that
 * carries a book id, unit id, word id and a showContent flag, and the action turns these into the
 * argument bundle that the navigation library passes to the target. Actions with equal fields are
 * equal.
 */
package com.dordario.eew.view.unit.units;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.dordario.eew.R;

public final class UnitsFragmentDirections {

    /**
     * Shared factory instance; both the factory constructor and the action class are private, so
     * outside code builds actions through this field.
     */
    public final static ActionFactory actions = new ActionFactory();

    private final static class UnitNavigationAction implements NavDirections {

        private final int bookId;
        private final int unitId;
        private final int wordId;
        private final boolean showContent;

        public UnitNavigationAction(int bookId, int unitId, int wordId, boolean showContent) {
            super();
            this.bookId = bookId;
            this.unitId = unitId;
            this.wordId = wordId;
            this.showContent = showContent;
        }

        public UnitNavigationAction() {
            // Defaults: book 1, unit 1, word -1 and showContent false.
            this(1, 1, -1, false);
        }

        @Override
        public int getActionId() {
            // Every action of this class uses the same navigation action id.
            return R.id.action_UnitsFragment_to_UnitFragment;
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof UnitNavigationAction)) {
                return false;
            } else {
                UnitNavigationAction localUnitNavigationAction = (UnitNavigationAction) obj;
                if (bookId != localUnitNavigationAction.bookId) {
                    return false;
                } else if (unitId != localUnitNavigationAction.unitId) {
                    return false;
                } else if (wordId != localUnitNavigationAction.wordId) {
                    return false;
                } else return showContent == localUnitNavigationAction.showContent;
            }
        }

        public int hashCode() {
            int i = (((bookId * 31 + unitId) * 31 + wordId) * 31);
            // Adds 1 when showContent is true and 0 otherwise. For (1, 1, -1, false): (1*31+1)*31
            // = 992, 992-1 = 991, and 991*31 = 30721.
            return i + ((showContent ? 1 : 0) != 0 ? 1 : 0);
        }

        @NonNull
        @Override
        public String toString() {
            return "ActionUnitsFragmentToUnitFragment(BookId=" + bookId + ", unitId=" + unitId + ", wordId=" + wordId + ", showContent=" + showContent + ")";
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The keys must match what the receiving screen reads, including the capitalised
            // BookId.
            bundle.putInt("BookId", bookId);
            bundle.putInt("unitId", unitId);
            bundle.putInt("wordId", wordId);
            bundle.putBoolean("showContent", showContent);

            return bundle;
        }
    }

    public static final class ActionFactory {

        private ActionFactory() {
            super();
        }

        @NonNull
        public final NavDirections createAction(int bookId, int unitId, int wordId, boolean showContent) {
            return new UnitNavigationAction(bookId, unitId, wordId, showContent);
        }

    }
}
