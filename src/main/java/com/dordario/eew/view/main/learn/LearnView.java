/*
 * Callbacks that the learn presenter and LearnResultHandler use to update the learn screen.
 * Because it extends DialogHelper, the same object can show info dialogs.
 */
package com.dordario.eew.view.main.learn;

import unnamed.DialogHelper;

public interface LearnView extends DialogHelper {
    void hideProgress();

    void onBookOpened(final int bookId, final int unitId, final int itemIndex);

    void openDatabaseUpdate();

    void refreshData();

    void setBooks(final BookAdapter adapter);

    void setCardExpanded(final boolean onTop);

    void setRemainingCount(final int count);

    void showContinueLayout(final boolean visible, final int bookId, final int unitId);
}
