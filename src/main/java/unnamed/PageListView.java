/*
 * setPageState and showPage both address a page by its local index, and onAllPagesShown carries no
 * data.
 */
package unnamed;

/**
 * The word pager as PageListPresenter drives it (WordLearningPresenter implements it).
 */
public interface PageListView {
    /**
     * Every page of the set has been shown.
     */
    void onAllPagesShown();

    /**
     * localPage is the word's 0-based place in the unit; messageRes the colour of its state.
     */
    void setPageState(int localPage, int messageRes);

    void showPage(int localPage);
}
