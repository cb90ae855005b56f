/*
 * Owns one review session created with the holder, and clear releases that same instance.
 */
package com.dordario.eew.view.review.fragment;

public final class ReviewFragmentViewModelHolder {
    private final ReviewSession viewModel = new ReviewSessionPresenter();
    public final ReviewSession getViewModel() {
        return viewModel;
    }
    public final void clear() {
        getViewModel().release();
    }
}
