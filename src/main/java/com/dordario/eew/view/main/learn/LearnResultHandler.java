/*
 * Decides what happens after a book and unit are chosen on the learn screen. Book 1 always opens
 * directly. A book whose InfoStore flag is enabled opens if its "Book<id>" table is complete;
 * otherwise an error is shown and the database update screen opens. Any other book is let through
 * when flag 0 is enabled or the slot is owned, and otherwise a generic error is shown. The view
 * may be null, and every view call is then skipped.
 */
package com.dordario.eew.view.main.learn;

import android.content.Context;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import unnamed.AppUtilsKt;
import unnamed.BookDatabase;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import unnamed.InfoStore;

import kotlin.jvm.internal.Intrinsics;
public final class LearnResultHandler {
    private final LearnView view;

    public LearnResultHandler(final LearnView view) {
        this.view = view;
    }

    /**
     * The steps run in order and stop at the first that handles the choice, and any exception is
     * reported rather than thrown. Trace: bookId 3 with flag 3 enabled and the "Book3" table
     * incomplete shows the book error and opens the update screen, so ensureAccess is never
     * reached.
     */
    public final void handleResult(final Context context, final int bookId, final int unitId, final int itemIndex) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (this.handleResultOne(bookId, unitId, itemIndex)) {
                return;
            }
            if (this.tryOpenBook(context, bookId, unitId, itemIndex)) {
                return;
            }
            this.ensureAccess(context, bookId);
        }
        catch (final Exception exception) {
            AppUtilsKt.reportThrowable(exception, true, true);
        }
    }

    private final boolean checkPermission(final Context context, final int bookId) {
        final InfoStore instance = InfoStore.INSTANCE;
        if (instance.isFlagEnabled(context, 0) || ContextUtilsKt.isSlotOwned(context, bookId)) {
            // Records the billing-download preference before the view is told anything. That is
            // followed by an info dialog and hideProgress.
            AppPreferencesNonBackup.INSTANCE.setShouldDownloadBooksOnBillingFirstOpen(true);
            final LearnView view = this.view;
            if (view != null) {
                DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886228, null, 2, null);
            }
            final LearnView view2 = this.view;
            if (view2 != null) {
                view2.hideProgress();
            }
            return true;
        }
        return false;
    }

    private final boolean tryOpenBook(final Context context, final int bookId, final int unitId, final int itemIndex) {
        if (InfoStore.INSTANCE.isFlagEnabled(context, bookId)) {
            if (!this.openBookIfDownloaded(context, bookId, unitId, itemIndex)) {
                this.showBookError(context, bookId);
            }
            return true;
        }
        return false;
    }

    private final void showBookError(final Context context, final int bookId) {
        final String message = ContextUtilsKt.formatIntString(context, bookId, 2131886321);
        final LearnView view = this.view;
        if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 0, message, 1, null);
        }
        final LearnView view2 = this.view;
        if (view2 != null) {
            view2.openDatabaseUpdate();
        }
    }

    private final void ensureAccess(final Context context, final int bookId) {
        if (!this.checkPermission(context, bookId)) {
            this.showGenericError();
        }
    }

    private final boolean openBookIfDownloaded(final Context context, final int bookId, final int unitId, final int itemIndex) {
        // The table name is built from the id, so bookId 2 checks "Book2".
        if (BookDatabase.isTableComplete(context, "Book" + bookId)) {
            this.openBook(bookId, unitId, itemIndex);
            return true;
        }
        return false;
    }

    private final void openBook(final int bookId, final int unitId, final int itemIndex) {
        final LearnView view = this.view;
        if (view != null) {
            view.onBookOpened(bookId, unitId, itemIndex);
        }
        // Resets the last clicked learn item to 0 after the view has been asked to open the unit.
        AppPreferences.instance.setLastLearnClickedItem(0);
    }

    private final boolean handleResultOne(final int bookId, final int unitId, final int itemIndex) {
        if (bookId == 1) {
            this.openBook(bookId, unitId, itemIndex);
            return true;
        }
        return false;
    }

    private final void showGenericError() {
        final LearnView view = this.view;
        if (view != null) {
            DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886866, null, 2, null);
        }
        final LearnView view2 = this.view;
        if (view2 != null) {
            view2.hideProgress();
        }
    }
}
