package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.ProgressBar;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Finds the progress bar inside ProgressView's view on every call to a(); nothing is cached here.
 */
final class ProgressBarProperty extends ho0<ProgressBar> implements zm0<ProgressBar> {
    final ProgressView progressView;

    @Override
    public final ProgressBar a() {
        View view = ProgressView.getViewOf(this.progressView);
        // If the call above returns, throw null still raises NullPointerException instead.
        if (view == null) {
            go0.t("view");
            throw null;
        }
        return (ProgressBar) view.findViewById(2131362582);
    }

    ProgressBarProperty(ProgressView progressView) {
        super(0);
        this.progressView = progressView;
    }
}
