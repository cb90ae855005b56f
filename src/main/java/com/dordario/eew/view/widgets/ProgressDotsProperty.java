package com.dordario.eew.view.widgets;

import android.view.View;

import com.dordario.eew.libraries.dotProgress.DilatingDotsProgressBar;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Finds the dots bar inside ProgressView's view on every call to a(); nothing is cached here.
 */
final class ProgressDotsProperty extends ho0<DilatingDotsProgressBar> implements zm0<DilatingDotsProgressBar> {
    final ProgressView progressView;

    @Override
    public final DilatingDotsProgressBar a() {
        View view = ProgressView.getViewOf(this.progressView);
        // If the call above returns, throw null still raises NullPointerException, so a() never
        // continues with a null view.
        if (view == null) {
            go0.t("view");
            throw null;
        }
        return (DilatingDotsProgressBar) view.findViewById(2131362581);
    }

    ProgressDotsProperty(ProgressView progressView) {
        super(0);
        this.progressView = progressView;
    }
}
