/*
 * Zero-argument function returning the emptyViewIcon ImageView from EmptyView's root view, looked
 * up again on every invoke.
 */
package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.ImageView;

import com.dordario.eew.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyViewIconHolder extends Lambda<ImageView> implements Function0<ImageView> {
    final EmptyView owner;

    @Override
    public final ImageView invoke() {
        View rootView = EmptyView.getRootView(this.owner);
        if (rootView != null) {
            return (ImageView) rootView.findViewById(R.id.emptyViewIcon);
        }
        // A null root view makes this helper throw UninitializedPropertyAccessException naming
        // "view", so the throw null after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    EmptyViewIconHolder(EmptyView emptyView) {
        super(0);
        this.owner = emptyView;
    }
}
