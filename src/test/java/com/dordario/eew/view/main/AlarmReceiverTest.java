package com.dordario.eew.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dordario.eew.EewApplication;
import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.view.review.ReviewActivity;
import com.dordario.eew.view.review.ReviewCards;
import com.dordario.eew.view.todayCards.TodayCardsWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** The daily alarm's reminder, widget and badge, and its re-arming on boot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EewApplication.class)
public class AlarmReceiverTest {
    private Context context;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        AppSettings.INSTANCE.setAutoBackupOffline(false);
    }

    @Test
    public void alarmPostsTheReminderAndUpdatesTheWidgetAndBadge() {
        ReviewCards.due(context, 1, 9);
        AppPreferencesNonBackup.INSTANCE.setBadgeNotificationEnable(true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int widget = widgets.createWidget(TodayCardsWidgetProvider.class, R.layout.widget_todays_cards);
        ReviewCards.due(context, 1, 10);

        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));

        Notification reminder = notifications.getNotification(91);
        assertNotNull(reminder);
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(ReviewActivity.class.getName(), opens.getComponent().getClassName());
        assertNotNull(notifications.getNotification(93));
        TextView count = widgets.getViewFor(widget).findViewById(R.id.txt_widget_todays_card);
        assertEquals(String.valueOf(ReviewCards.dueCount(context, 0)), count.getText().toString());
    }

    /** Boot only re-arms the daily alarm (at the chosen time, repeating daily); no reminder. */
    @Test
    public void bootRearmsTheDailyAlarmWithoutReminder() {
        ReviewCards.due(context, 1, 11);
        new AlarmReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(notifications.getNotification(91));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(daily.operation).getSavedIntent().getComponent().getClassName());
    }
}
