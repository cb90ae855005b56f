/*
 * Supplies a ProgressView's TextView as a Kotlin zero-argument function, found by resource id in
 * the root view that ProgressView's static getRootView returns on each invoke().
 */
package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Finds the text view inside ProgressView's view on every call to invoke(); nothing is cached here.
 */
final class ProgressTextProperty extends Lambda<TextView> implements Function0<TextView> {
    final ProgressView progressView;

    @Override
    public final TextView invoke() {
        View view = ProgressView.getRootView(this.progressView);
        // An unset root view raises Kotlin's UninitializedPropertyAccessException named "view"
        // instead of reaching findViewById.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        return (TextView) view.findViewById(2131362583);
    }

    ProgressTextProperty(ProgressView progressView) {
        super(0);
        this.progressView = progressView;
    }
}
