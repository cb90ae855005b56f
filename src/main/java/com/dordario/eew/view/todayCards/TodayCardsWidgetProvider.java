/*
 * For each widget id, builds a RemoteViews for the widget layout, attaches the launch intent,
 * fills the due-card badge from the repository and hands the result to AppWidgetManager. The
 * database is queried once per id, not once per update.
 */
package com.dordario.eew.view.todayCards;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.RemoteViews;

import com.dordario.eew.R;
import com.dordario.eew.util.WidgetHelper;
import com.dordario.eew.view.review.ReviewActivity;

import net.sqlcipher.database.SQLiteException;

import unnamed.DatabaseHelper;

/**
 * Home-screen widget that shows how many cards getDueCards(0) returns and opens ReviewActivity
 * when tapped. Every widget id gets the same view and count.
 */
public class TodayCardsWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context mContext, AppWidgetManager mAppWidgetManager, int[] mAppWidgetIds) {
        super.onUpdate(mContext, mAppWidgetManager, mAppWidgetIds);

        for (int mWidgetId : mAppWidgetIds) {
            Intent mIntent = new Intent(mContext, ReviewActivity.class);
            // Request code 0 and an intent with no extras mean every widget id gets an equal
            // PendingIntent, and FLAG_IMMUTABLE keeps the receiver from altering it.
            PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, mIntent, PendingIntent.FLAG_IMMUTABLE);
            RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_todays_cards);
            // attach an on-click listener to the icon
            mRemoteViews.setOnClickPendingIntent(R.id.widget_todays_cards, mPendingIntent);

            try {
                // Only the row count is used, and the cursor is closed straight after it is read.
                Cursor mCursor = DatabaseHelper.getRepository(mContext).getDueCards(0);
                int mCardCount = mCursor.getCount();
                mCursor.close();
                String mTodaysCards = String.valueOf(mCardCount);
                mRemoteViews.setViewVisibility(R.id.txt_widget_todays_card, View.VISIBLE);
                // A count of 0 hides the badge instead of showing "0", while 3 due cards shows
                // "3".
                if (mCardCount > 0)
                    mRemoteViews.setTextViewText(R.id.txt_widget_todays_card, mTodaysCards);
                else
                    mRemoteViews.setViewVisibility(R.id.txt_widget_todays_card, View.GONE);
            } catch (SQLiteException e) {
                // On a database error the badge is not set, but the views are still pushed below.
                WidgetHelper.reportError(e);
            }

            mAppWidgetManager.updateAppWidget(mWidgetId, mRemoteViews);
        }
    }
}
