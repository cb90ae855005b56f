/*
 * Supplies a StatisticBookIcon's ImageView as a Kotlin zero-argument function; each invoke() reads
 * the root view through StatisticBookIcon's static getRootView and finds the image by resource id.
 */
package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Finds the icon inside StatisticBookIcon's view on every call to invoke(); nothing is cached here.
 */
final class StatisticIconProperty extends Lambda<ImageView> implements Function0<ImageView> {
    final StatisticBookIcon statisticBookIcon;

    @Override
    public final ImageView invoke() {
        View view = StatisticBookIcon.getRootView(this.statisticBookIcon);
        // With no root view yet, Kotlin's UninitializedPropertyAccessException for "view" ends the
        // call, so a cast result is only returned from a real view.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        return (ImageView) view.findViewById(2131362845);
    }

    StatisticIconProperty(StatisticBookIcon statisticBookIcon) {
        super(0);
        this.statisticBookIcon = statisticBookIcon;
    }
}
