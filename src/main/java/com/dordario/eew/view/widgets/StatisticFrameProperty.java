package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Finds the frame inside StatisticBookIcon's view on every call to invoke(); nothing is cached here.
 */
final class StatisticFrameProperty extends Lambda<FrameLayout> implements Function0<FrameLayout> {
    final StatisticBookIcon statisticBookIcon;

    @Override
    public final FrameLayout invoke() {
        View view = StatisticBookIcon.getRootView(this.statisticBookIcon);
        // If the call above returns, throw null still raises NullPointerException, so invoke() never
        // continues with a null view.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        return (FrameLayout) view.findViewById(2131362846);
    }

    StatisticFrameProperty(StatisticBookIcon statisticBookIcon) {
        super(0);
        this.statisticBookIcon = statisticBookIcon;
    }
}
