/*
 * Static helpers: one redraws every placed today's-cards home-screen widget with a due count, one
 * forwards a throwable to AppUtilsKt.reportThrowable, and one checks for a single Android release.
 */
package com.dordario.eew.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.dordario.eew.R;
import com.dordario.eew.view.review.ReviewActivity;
import com.dordario.eew.view.todayCards.TodayCardsWidgetProvider;

import unnamed.AppUtilsKt;

public final class WidgetHelper {
    public static final WidgetHelper INSTANCE = new WidgetHelper();

    private WidgetHelper() {
    }

    /**
     * Shows the given due count on every today's-cards widget, as TodayCardsWidgetProvider does: a
     * count of zero hides the text. The views are given whole, with the provider's tap action that
     * opens ReviewActivity.
     */
    public static void updateWidget(Context context, int count) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, TodayCardsWidgetProvider.class));
        // With no widget placed there is nothing to redraw, so no views are built.
        if (ids == null || ids.length == 0) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_todays_cards);
        // Request code 0 and an intent without extras give the same tap target each time; Android
        // 12 and later require a mutability flag on new PendingIntents.
        views.setOnClickPendingIntent(R.id.widget_todays_cards, PendingIntent.getActivity(context, 0,
                new Intent(context, ReviewActivity.class), PendingIntent.FLAG_IMMUTABLE));
        // A negative count is treated like zero and hides the text; for example 3 shows "3" and 0
        // shows nothing.
        if (count > 0) {
            views.setViewVisibility(R.id.txt_widget_todays_card, View.VISIBLE);
            views.setTextViewText(R.id.txt_widget_todays_card, String.valueOf(count));
        } else {
            views.setViewVisibility(R.id.txt_widget_todays_card, View.GONE);
        }
        // The same views are pushed to all widget ids in one call.
        manager.updateAppWidget(ids, views);
    }

    public static void reportError(Throwable error) {
        AppUtilsKt.reportThrowable(error, true, true);
    }

    /** True on Android 4.1.1, where the reading text is shown without its bold markup. */
    public static boolean isVersion411() {
        // Exact string match, so "4.1.2" or "4.1" give false.
        return "4.1.1".equals(Build.VERSION.RELEASE);
    }
}
