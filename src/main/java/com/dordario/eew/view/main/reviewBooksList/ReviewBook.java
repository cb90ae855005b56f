/*
 * Holds one immutable word count for a list row. The constructor sets it once, and after that it
 * is only read.
 */
package com.dordario.eew.view.main.reviewBooksList;

/**
 * A row of the review-by-book list: the number of words of the book (row 0: of every book) due
 * for review.
 */
public final class ReviewBook {
    private final int remainingWords;

    public ReviewBook(int remainingWords) {
        this.remainingWords = remainingWords;
    }

    public final int getRemainingWords() {
        return remainingWords;
    }
}
