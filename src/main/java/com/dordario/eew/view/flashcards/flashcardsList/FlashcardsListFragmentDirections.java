/*
 * Builds the navigation action that leaves the flashcard list for a single flashcard screen,
 * carrying one int card id. Callers use Companion.toFlashcards, which returns an
 * ActionToFlashcardsFragment whose fixed action id and argument bundle satisfy NavDirections.
 * Actions compare and hash by card id alone.
 */
package com.dordario.eew.view.flashcards.flashcardsList;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class FlashcardsListFragmentDirections {
    public static final Companion Companion = new Companion();

    private static final class ActionToFlashcardsFragment implements NavDirections {
        private final int cardId;

        public ActionToFlashcardsFragment(int cardId) {
            this.cardId = cardId;
        }

        /**
         * Defaults the card id to 0.
         */
        public ActionToFlashcardsFragment() {
            this(0);
        }

        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // The key must match the argument name the destination reads; toFlashcards(7) yields a
            // bundle holding cardId 7.
            result.putInt("cardId", cardId);
            return result;
        }

        @Override
        public int getActionId() {
            return 2131361877;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ActionToFlashcardsFragment)) {
                return false;
            }
            ActionToFlashcardsFragment other = (ActionToFlashcardsFragment) o;
            return cardId == other.cardId;
        }

        @Override
        public int hashCode() {
            // Using the id itself keeps hashCode consistent with equals: two actions for card 7
            // are equal and both hash to 7.
            return cardId;
        }

        @Override
        public String toString() {
            return "ActionFlashcardsListFragmentToFlashcardsFragment(cardId=" + cardId + ")";
        }
    }

    public static final class Companion {
        private Companion() {}

        public final NavDirections toFlashcards(int cardId) {
            return new ActionToFlashcardsFragment(cardId);
        }
    }
}
