/*
 * Returns the default ViewModel factory of the activity it was built with, each time it is
 * invoked. ReviewActivity hands it to ViewModelLazy as the factory producer, so the factory is
 * read from the activity only when the review view model is first needed.
 */
package com.dordario.eew.view.review;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
public final class DefaultViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final ComponentActivity $this_defaultViewModelFactoryProducer;

    public DefaultViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_defaultViewModelFactoryProducer = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.$this_defaultViewModelFactoryProducer.getDefaultViewModelProviderFactory();
        // Stops here with an error if the activity yields null, so ViewModelLazy never receives a
        // null factory.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
