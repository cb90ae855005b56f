/*
 * Keeps the review screen's history and word state in a ViewModel so both outlive the activity
 * instance. When the ViewModel is cleared, it clears both holders before the base cleanup runs.
 */
package com.dordario.eew.view.review;

import androidx.lifecycle.ViewModel;

import com.dordario.eew.view.review.fragment.ReviewFragmentViewModelHolder;

import unnamed.WordsStateHolder;

public final class ReviewViewModel extends ViewModel {
    private final ReviewFragmentViewModelHolder historyState = new ReviewFragmentViewModelHolder();
    private final WordsStateHolder wordsState = new WordsStateHolder();

    @Override
    protected void onCleared() {
        // Both holders are created along with the view model, so neither can be null here.
        this.historyState.clear();
        this.wordsState.clear();
        super.onCleared();
    }

    public final WordsStateHolder getWordsState() {
        return this.wordsState;
    }

    public final ReviewFragmentViewModelHolder getHistoryState() {
        return this.historyState;
    }
}
