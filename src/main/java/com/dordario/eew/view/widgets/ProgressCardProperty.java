package com.dordario.eew.view.widgets;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Finds the card inside ProgressView's view on every call to a(); nothing is cached here.
 */
final class ProgressCardProperty extends ho0<MaterialCardView> implements zm0<MaterialCardView> {
    final ProgressView progressView;

    @Override
    public final MaterialCardView a() {
        View view = ProgressView.getViewOf(this.progressView);
        // If the call above returns, throw null still raises NullPointerException, so a() never
        // continues with a null view.
        if (view == null) {
            go0.t("view");
            throw null;
        }
        return (MaterialCardView) view.findViewById(2131362580);
    }

    ProgressCardProperty(ProgressView progressView) {
        super(0);
        this.progressView = progressView;
    }
}
