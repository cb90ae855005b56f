/*
 * Returns the ViewModelStore of the activity it wraps, each time it is invoked. ReviewActivity
 * gives it to ViewModelLazy, so the review view model is stored in that activity's store.
 */
package com.dordario.eew.view.review;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity $this_viewModelStore;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModelStore = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$this_viewModelStore.getViewModelStore();
        // Stops with an error on a null store rather than returning it.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
