/*
 * Kotlin-style one-argument function object that, given a MaterialDialog, fetches the presenter's
 * review session and marks its current item learned.
 */
package com.dordario.eew.view.review.fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class ReviewDialogPositiveAction extends Lambda implements Function1 {
        private final ReviewFragmentPresenterImpl fragment;
        ReviewDialogPositiveAction( ReviewFragmentPresenterImpl p1) {
            super(1);
            fragment = p1;
        }
        public final void onConfirm(MaterialDialog dialog)  {
            Intrinsics.checkNotNullParameter(dialog, "it");
            ReviewSession viewModel = ReviewFragmentPresenterImpl.getViewModelOf(fragment);
            // When the presenter returns no session, confirming the dialog does nothing.
            if (viewModel != null) {
                viewModel.markCurrentLearned();
            }
        }

		@Override
		public Object invoke(Object ex) {
			// The cast throws ClassCastException for a non-dialog argument, and Unit is returned
			// to satisfy Function1.
			onConfirm((MaterialDialog) ex);
			return Unit.INSTANCE;
		}
    }
