/*
 * Supplies a ProgressView's ProgressBar as a Kotlin zero-argument function: invoke() takes the
 * root view from ProgressView's static getRootView and finds the bar in it by resource id.
 */
package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Finds the progress bar inside ProgressView's view on every call to invoke(); nothing is cached here.
 */
final class ProgressBarProperty extends Lambda<ProgressBar> implements Function0<ProgressBar> {
    final ProgressView progressView;

    @Override
    public final ProgressBar invoke() {
        View view = ProgressView.getRootView(this.progressView);
        // A null root view ends the call with Kotlin's UninitializedPropertyAccessException for
        // "view", so findViewById is not reached.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        return (ProgressBar) view.findViewById(2131362582);
    }

    ProgressBarProperty(ProgressView progressView) {
        super(0);
        this.progressView = progressView;
    }
}
