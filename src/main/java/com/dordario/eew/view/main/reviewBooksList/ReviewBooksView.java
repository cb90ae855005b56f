/*
 * Callbacks the presenter uses to install the list adapter, open a book's review or close the
 * activity. Dialogs come from DialogHelper.
 */
package com.dordario.eew.view.main.reviewBooksList;

import androidx.annotation.NonNull;

import unnamed.DialogHelper;

public interface ReviewBooksView extends DialogHelper {
	void setBooksAdapter(@NonNull ReviewBooksAdapter adapter);
	void openBookReview(int bookId);
	void closeActivity();
}
