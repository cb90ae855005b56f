package unnamed;

import android.content.Context;

/**
 * The order of the word pages while learning a unit (PageListPresenter): pending pages first, the
 * ones answered wrongly again after a few swipes.
 */
public interface PageListContract {
    void attach(Context context, int initialPage, int maxPages);

    void showNext();

    void onSwipe();

    void onAnswered(int pageId, int rating);

    void removePage(int pageId);

    int getCurrentPage();
}
