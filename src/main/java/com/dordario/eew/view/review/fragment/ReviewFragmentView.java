package com.dordario.eew.view.review.fragment;

import com.dordario.eew.view.unit.fragment.word.base.WordProgressView;
import com.dordario.eew.view.unit.fragment.word.base.WordScreen;

import unnamed.ReviewView;

/**
 * One contract for the review counters and empty state, plus the progress indicator.
 */
public interface ReviewFragmentView extends ReviewView, WordScreen, WordProgressView {
    /** No word is left to show. */
    void showEmptyState();

    /** The play-all item of the toolbar. */
    void setPlayButtonVisible(boolean visible);
}
