/*
 * Adds default methods that route WordPresenter's callbacks into the order: a rating goes to
 * onAnswered, a completed word to removePage, a next request to showNext, and a destroyed view to
 * onSwipe. An implementer writes only the six abstract methods.
 */
package unnamed;

import android.content.Context;

import com.dordario.eew.view.unit.fragment.word.base.WordPresenter;

/**
 * The order of the word pages while learning a unit (PageListPresenter): pending pages first, the
 * ones answered wrongly again after a few swipes.
 */
public interface PageListContract extends WordPresenter.WordCallbacks {
    void attach(Context context, int initialPage, int maxPages);

    void showNext();

    void onSwipe();

    void onAnswered(int pageId, int rating);

    void removePage(int pageId);

    int getCurrentPage();

    // The word pages reach the order through WordPresenter's callbacks.
    @Override
    default void onWordRated(int pageIndex, int rating) {
        onAnswered(pageIndex, rating);
    }

    @Override
    default void onWordCompleted(int pageIndex) {
        removePage(pageIndex);
    }

    @Override
    default void nextWord() {
        showNext();
    }

    @Override
    default void onViewDestroyed() {
        onSwipe();
    }
}
