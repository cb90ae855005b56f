/*
 * Zero-argument function whose invoke fetches CardViewButton's root view and returns its
 * card_button_card MaterialCardView. Nothing is cached, so every call repeats the lookup.
 */
package com.dordario.eew.view.widgets;

import android.view.View;

import com.dordario.eew.R;
import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CardViewButtonCardHolder extends Lambda<MaterialCardView> implements Function0<MaterialCardView> {
    final CardViewButton owner;

    @Override
    public final MaterialCardView invoke() {
        View rootView = CardViewButton.getRootView(this.owner);
        if (rootView != null) {
            return (MaterialCardView) rootView.findViewById(R.id.card_button_card);
        }
        // A null root means the owner's layout was never assigned; this Kotlin helper throws
        // UninitializedPropertyAccessException, so the throw null below never runs.
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    CardViewButtonCardHolder(CardViewButton cardViewButton) {
        super(0);
        this.owner = cardViewButton;
    }
}
