package com.dordario.eew.view.widgets;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Finds the card inside ProgressView's view on every call to invoke(); nothing is cached here.
 */
final class ProgressCardProperty extends Lambda<MaterialCardView> implements Function0<MaterialCardView> {
    final ProgressView progressView;

    @Override
    public final MaterialCardView invoke() {
        View view = ProgressView.getRootView(this.progressView);
        // If the call above returns, throw null still raises NullPointerException, so invoke() never
        // continues with a null view.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        return (MaterialCardView) view.findViewById(2131362580);
    }

    ProgressCardProperty(ProgressView progressView) {
        super(0);
        this.progressView = progressView;
    }
}
