package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.TextView;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Finds the text view inside ProgressView's view on every call to a(); nothing is cached here.
 */
final class ProgressTextProperty extends ho0<TextView> implements zm0<TextView> {
    final ProgressView progressView;

    @Override
    public final TextView a() {
        View view = ProgressView.getViewOf(this.progressView);
        // If the call above returns, throw null still raises NullPointerException instead.
        if (view == null) {
            go0.t("view");
            throw null;
        }
        return (TextView) view.findViewById(2131362583);
    }

    ProgressTextProperty(ProgressView progressView) {
        super(0);
        this.progressView = progressView;
    }
}
