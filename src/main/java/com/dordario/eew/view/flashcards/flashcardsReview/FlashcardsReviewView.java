/*
 * Extends DialogHelper, so the same view object also takes the session's info and error messages;
 * the three setters only push state and return nothing.
 */
package com.dordario.eew.view.flashcards.flashcardsReview;

import unnamed.DialogHelper;

/**
 * What a flashcard review session (unnamed.FlashcardReviewPresenter) shows: its messages, a
 * progress indicator while it loads, the counts of cards left and to repeat, and the end of the
 * cards (clearCard).
 */
public interface FlashcardsReviewView extends DialogHelper {
    void showProgress(boolean visible);

    void setRemainCount(int count);

    void setRepeatCount(int count);

    /** No card is left to show. */
    void clearCard();
}
