package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.FrameLayout;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Finds the frame inside StatisticBookIcon's view on every call to a(); nothing is cached here.
 */
final class StatisticFrameProperty extends ho0<FrameLayout> implements zm0<FrameLayout> {
    final StatisticBookIcon statisticBookIcon;

    @Override
    public final FrameLayout a() {
        View view = StatisticBookIcon.getViewOf(this.statisticBookIcon);
        // If the call above returns, throw null still raises NullPointerException, so a() never
        // continues with a null view.
        if (view == null) {
            go0.t("view");
            throw null;
        }
        return (FrameLayout) view.findViewById(2131362846);
    }

    StatisticFrameProperty(StatisticBookIcon statisticBookIcon) {
        super(0);
        this.statisticBookIcon = statisticBookIcon;
    }
}
