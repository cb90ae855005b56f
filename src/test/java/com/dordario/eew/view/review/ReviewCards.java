/*
 * Puts review cards into the learning database for tests: one card rated 4 whose stored dates make
 * it past due, and a lookup of how many cards are due per book.
 */
package com.dordario.eew.view.review;

import android.content.Context;

import java.util.Date;

import unnamed.Card;
import unnamed.CardStatusChecker;
import unnamed.DatabaseHelper;

/** Cards as the word card leaves them: rated some days ago and due now. */
public final class ReviewCards {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000).
     */
    private static final long DAY = 86400000L;

    private ReviewCards() {
    }

    /** The word (id within the book) rated 4 five days ago, so due since yesterday. */
    public static void due(Context context, int bookId, int wordId) {
        Card card = CardStatusChecker.INSTANCE.applyRating(new Card(wordId, bookId), 4, false);
        // Both dates are overwritten after the rating, so the card is due whatever interval rating
        // 4 gave it.
        card.setLastLearnDate(new Date(System.currentTimeMillis() - 5 * DAY));
        card.setNextLearnDate(new Date(System.currentTimeMillis() - DAY));
        DatabaseHelper.getRepository(context).saveCardLearningData(card);
    }

    /** Due words of every book (index 0) and of books 1 to 6. */
    public static int dueCount(Context context, int bookId) {
        return DatabaseHelper.getRepository(context).getDueCardCounts().get(bookId);
    }
}
