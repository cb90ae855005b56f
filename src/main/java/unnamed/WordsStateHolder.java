/*
 * Creates one FlashcardReviewPresenter when it is built and returns that same instance from every
 * getViewModel call; clear does not discard it.
 */
package unnamed;

/**
 * Owns the flashcard review session of the review screen (ReviewViewModel) for its whole
 * lifetime, as ReviewFragmentViewModelHolder owns the words' one. clear() passes straight through
 * to it.
 */
public final class WordsStateHolder {
    private final FlashcardsReviewContract viewModel = new FlashcardReviewPresenter();

    public final FlashcardsReviewContract getViewModel() {
        return viewModel;
    }

    public final void clear() {
        getViewModel().dismissDialog();
    }
}
