/*
 * Passes download callbacks for DownloadResult2 items to a BooksDownloadHelper. A move-start asks
 * the helper to cancel the item's id. A change-start advances the helper's selected index on an IO
 * or network error, reports any attached throwable, then calls onRetryFailed for the item. All
 * other callbacks do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BookDownloadTaskListener implements AnimatorEventListener {
    private final BooksDownloadHelper helper;

    public BookDownloadTaskListener(BooksDownloadHelper booksDownloadHelper) {
        Intrinsics.checkNotNullParameter(booksDownloadHelper, "booksDownloadHelper");
        this.helper = booksDownloadHelper;
    }

    @Override
    public void onRemoveStarting(DownloadResult2 item) {

    }

    @Override
    public void onMoveStarting(DownloadResult2 item) {
        BooksDownloadHelper booksDownloadHelper = helper;
        // A null item sends a null id to requestCancel.
        booksDownloadHelper.requestCancel(item == null ? null : item.getItemId());
    }

    @Override
    public void onMoving(DownloadResult2 item, long entered, long total) {

    }

    @Override
    public void onAddStarting(DownloadResult2 item) {

    }

    @Override
    public void onChangeStarting(DownloadResult2 originalItem, DownloadResult e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // IO and network errors both move on to the next download server.
        if (e.isIoError() || e.isNetworkError()) {
            BooksDownloadHelper booksDownloadHelper = helper;
            booksDownloadHelper.setSelectedIndex(booksDownloadHelper.getSelectedIndex() + 1);
        }
        Throwable error = e.getError();
        if (error != null) {
            AppUtilsKt.reportThrowable(error, false, true);
        }
        // Runs for every DownloadResult, whatever its error kind; a null originalItem passes a
        // null id.
        helper.onRetryFailed(originalItem == null ? null : originalItem.getItemId());
    }

}
