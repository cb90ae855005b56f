package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.ImageView;

import com.dordario.eew.R;

import unnamed.Function0;
import unnamed.Intrinsics;
import unnamed.LambdaBase;

/**
 * Lazy source for the icon. It runs once on first access, after the owner's layout is inflated.
 */
final class EmptyViewIconHolder extends LambdaBase<ImageView> implements Function0<ImageView> {
    final EmptyView owner;

    @Override
    public final ImageView invoke() {
        View rootView = EmptyView.getRootView(this.owner);
        if (rootView != null) {
            return (ImageView) rootView.findViewById(R.id.emptyViewIcon);
        }
        // Reached when the owner has no root view yet.
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    EmptyViewIconHolder(EmptyView emptyView) {
        super(0);
        this.owner = emptyView;
    }
}
