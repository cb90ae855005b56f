package com.dordario.eew.view.widgets;

import android.view.View;
import android.widget.ImageView;

import unnamed.go0;
import unnamed.ho0;
import unnamed.zm0;

/**
 * Finds the icon inside StatisticBookIcon's view on every call to a(); nothing is cached here.
 */
final class StatisticIconProperty extends ho0<ImageView> implements zm0<ImageView> {
    final StatisticBookIcon statisticBookIcon;

    @Override
    public final ImageView a() {
        View view = StatisticBookIcon.getViewOf(this.statisticBookIcon);
        // If the call above returns, throw null still raises NullPointerException instead.
        if (view == null) {
            go0.t("view");
            throw null;
        }
        return (ImageView) view.findViewById(2131362845);
    }

    StatisticIconProperty(StatisticBookIcon statisticBookIcon) {
        super(0);
        this.statisticBookIcon = statisticBookIcon;
    }
}
