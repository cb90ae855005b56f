/*
 * Builds the today-cards widget through Robolectric's widget manager after ReviewCards.due has set
 * up due cards. The test checks that the count label is visible and equals ReviewCards.dueCount,
 * and that tapping the widget starts ReviewActivity.
 */
package com.dordario.eew.view.todayCards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordario.eew.R;
import com.dordario.eew.view.review.ReviewActivity;
import com.dordario.eew.view.review.ReviewCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget shows today's due words and opens the review. */
@RunWith(RobolectricTestRunner.class)
public class TodayCardsWidgetTest {
    @Test
    public void showsTodaysDueCountAndItsTapOpensTheReview() {
        Context context = RuntimeEnvironment.getApplication();
        ReviewCards.due(context, 2, 7);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget runs the provider's update, and getViewFor returns the inflated view it
        // produced.
        View widget = widgets.getViewFor(widgets.createWidget(TodayCardsWidgetProvider.class, R.layout.widget_todays_cards));
        TextView count = widget.findViewById(R.id.txt_widget_todays_card);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(String.valueOf(ReviewCards.dueCount(context, 0)), count.getText().toString());

        widget.performClick();
        // The started activity is read from the application, not from an activity, because the
        // widget has none.
        Intent review = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
    }
}
