/*
 * Zero-argument function object that, when invoked, hides the play button on the presenter's word
 * view.
 */
package com.dordario.eew.view.review.fragment;

import kotlin.Unit;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
final class ReviewSoundToggleOffCallback extends Lambda implements Function0 {
        public final void onDelayElapsed() {
            ReviewFragmentView wordView = ReviewFragmentPresenterImpl.getWordViewOf(fragment);
            // With no word view there is nothing to hide, so a null view is skipped rather than
            // dereferenced.
            if (wordView != null) {
               wordView.setPlayButtonVisible(false);
            }
        }

		@Override
		public Object invoke() {
			onDelayElapsed();
			return Unit.INSTANCE;
		}


		ReviewSoundToggleOffCallback(ReviewFragmentPresenterImpl fragment2) {
			super(0);
            this.fragment = fragment2;
        }
        final ReviewFragmentPresenterImpl fragment;
    }
