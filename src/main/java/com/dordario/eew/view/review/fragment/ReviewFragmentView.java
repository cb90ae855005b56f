package com.dordario.eew.view.review.fragment;

import com.dordario.eew.view.unit.fragment.word.base.WordProgressView;

import com.dordario.eew.view.review.ReviewView;

/**
 * One contract for the review counters and empty state, plus the progress indicator.
 */
public interface ReviewFragmentView extends ReviewView, WordProgressView {
}
