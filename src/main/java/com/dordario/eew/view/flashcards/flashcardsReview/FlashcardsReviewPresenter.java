package com.dordario.eew.view.flashcards.flashcardsReview;

import unnamed.ReadingPresenterBase;
import unnamed.ReviewListener;

/**
 * The review of flashcards as the screen hosting their pages sees it (ReviewActivity and
 * FlashcardsActivity hand it to FlashcardFragment as its ReviewListener): the session the pages'
 * ratings go to, their text-to-speech, and the host's lifecycle (onPause stops speaking).
 */
public interface FlashcardsReviewPresenter extends ReadingPresenterBase, ReviewListener {
}
