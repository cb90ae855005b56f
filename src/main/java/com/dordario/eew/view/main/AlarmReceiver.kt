/*
 * Receives the boot, unlock and daily-alarm broadcasts, and on each one refreshes the item count
 * shown on the launcher badge, the widget and the optional badge notification. Boot and
 * user-present broadcasts only re-arm the repeating alarm through scheduleDailyAlarm, whose
 * PendingIntent targets this same receiver. Every other delivery, such as that alarm firing, may
 * show the review reminder and start the offline auto backup on the weekdays chosen in the
 * settings. The backup runs on an IO thread through AutoBackupCallable, and failures from either
 * path go to reportThrowable.
 */
package com.dordario.eew.view.main

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dordario.eew.util.WidgetHelper
import com.dordario.eew.util.preferences.AppPreferencesNonBackup
import com.dordario.eew.util.preferences.AppSettings
import com.dordario.eew.view.settings.backup.objects.BackupOfflineType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.Callable
import me.leolin.shortcutbadger.ShortcutBadger
import unnamed.NotificationHelper
import unnamed.countAllItems
import unnamed.createBackup
import unnamed.getOneDayMillis
import unnamed.reportThrowable

class AlarmReceiver : BroadcastReceiver() {
    /**
     * Updates the launcher badge, the widget and, if enabled, the badge notification.
     */
    private fun updateBadgeAndAlarms(context: Context, badgeNewList: Int) {

        ShortcutBadger.applyCount(context, badgeNewList)
        WidgetHelper.updateWidget(context, badgeNewList)

        if (AppPreferencesNonBackup.INSTANCE.isBadgeNotificationEnable2())
            NotificationHelper.showBadgeNotification(context, badgeNewList)

    }

    override fun onReceive(context: Context, intent: Intent) {

        // The whole handler is wrapped so that a failure while counting, updating badges or
        // scheduling is reported instead of escaping onReceive.
        try {
            val badgeNewList = context.countAllItems()
            updateBadgeAndAlarms(context, badgeNewList)
            // Boot and unlock actions never show the reminder or run the backup; those happen only
            // for other intents.
            if (Intent.ACTION_BOOT_COMPLETED == intent.action ||
                "android.intent.action.LOCKED_BOOT_COMPLETED" == intent.action ||
                Intent.ACTION_USER_PRESENT == intent.action
            ) {
                scheduleDailyAlarm(context)
            } else {
                // A reminder with a count of zero would be empty, so it is shown only when at
                // least one item is counted.
                if (badgeNewList != 0 && AppSettings.INSTANCE.isReviewReminderAlarm) {
                    val applicationContext = context.applicationContext
                    NotificationHelper.showReviewAlarm(applicationContext, badgeNewList)
                }
                // Runs the offline auto backup on the days selected in the settings
                if (AppSettings.INSTANCE.isAutoBackupOffline
                    && AppSettings.INSTANCE.backUpDays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
                )
                    // The condition above indexes backUpDays by DAY_OF_WEEK minus one, so Sunday
                    // (1) reads index 0 and Saturday (7) reads index 6. The outer try cannot catch
                    // errors raised on the IO thread, so the subscribe error handler reports them.
                    Completable.fromCallable(
                        AutoBackupCallable(
                            context
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, { it.reportThrowable(true) })
            }
        } catch (ex: Exception) {
            ex.reportThrowable(true)
        }
    }


    /**
     * Wraps createBackup in a Callable so that Completable.fromCallable can run it on the IO
     * scheduler; it keeps the receiver's context, not the application context.
     */
    class AutoBackupCallable(private val context: Context) : Callable<Unit> {
        fun runAutoBackup() {
            context.createBackup(BackupOfflineType.AUTO_BACKUP)
        }

        override fun call() {
            runAutoBackup()
        }
    }

    companion object {
        fun scheduleDailyAlarm(ctx: Context) {
            val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
            // call, so setRepeating replaces the earlier alarm instead of adding a second one.
            val pi = PendingIntent.getBroadcast(
                ctx,
                26,
                Intent(ctx, AlarmReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val c = Calendar.getInstance()
            c[Calendar.HOUR_OF_DAY] = AppSettings.INSTANCE.getNotificationAlarmHour()
            c[Calendar.MINUTE] = AppSettings.INSTANCE.getNotificationAlarmMinute()
            c[Calendar.SECOND] = 0
            // If the alarm is set for 20:00 and it is now 21:30, today's 20:00 has passed, so the
            // first trigger moves to tomorrow; at 19:00 it stays today.
            if (Calendar.getInstance().after(c)) {
                c.add(Calendar.DATE, 1)
            }
            // RTC does not wake the device, and repeats are spaced by getOneDayMillis.
            alarmManager.setRepeating(
                AlarmManager.RTC,
                c.timeInMillis,
                getOneDayMillis().toLong(),
                pi
            )
        }
    }
}
