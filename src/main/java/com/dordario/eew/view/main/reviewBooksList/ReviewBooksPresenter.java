/*
 * Presenter contract for the review-books list, adding the book-click callback.
 */
package com.dordario.eew.view.main.reviewBooksList;

import unnamed.ReadingPresenterBase;

public interface ReviewBooksPresenter extends ReadingPresenterBase {
	void onBookClicked(int bookId);
}
