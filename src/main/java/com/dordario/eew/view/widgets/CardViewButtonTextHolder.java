/*
 * Zero-argument function that, on each invoke, reads CardViewButton's root view and finds the
 * card_button_text TextView in it, with no caching between calls.
 */
package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CardViewButtonTextHolder extends Lambda<TextView> implements Function0<TextView> {
    final CardViewButton owner;

    @Override
    public final TextView invoke() {
        View rootView = CardViewButton.getRootView(this.owner);
        if (rootView != null) {
            return (TextView) rootView.findViewById(R.id.card_button_text);
        }
        // Reached only when the root view is null; the helper always throws, so the following
        // throw null is unreachable.
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    CardViewButtonTextHolder(CardViewButton cardViewButton) {
        super(0);
        this.owner = cardViewButton;
    }
}
