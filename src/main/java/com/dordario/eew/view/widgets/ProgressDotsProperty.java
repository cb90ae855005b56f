package com.dordario.eew.view.widgets;

import android.view.View;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Finds the dots bar inside ProgressView's view on every call to invoke(); nothing is cached here.
 */
final class ProgressDotsProperty extends Lambda<DilatingDotsProgressBar> implements Function0<DilatingDotsProgressBar> {
    final ProgressView progressView;

    @Override
    public final DilatingDotsProgressBar invoke() {
        View view = ProgressView.getRootView(this.progressView);
        // If the call above returns, throw null still raises NullPointerException, so invoke() never
        // continues with a null view.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        return (DilatingDotsProgressBar) view.findViewById(2131362581);
    }

    ProgressDotsProperty(ProgressView progressView) {
        super(0);
        this.progressView = progressView;
    }
}
