/*
 * Builds and posts the app's notifications: remote push messages, a review reminder and a quiet
 * badge notification, each under its own channel. Every show method first calls a channel helper,
 * which on Android O and later registers a NotificationChannel and returns its id, and on older
 * versions returns a shared id that the builder ignores. The builder is then styled, given a
 * content intent and posted through NotificationManager under a fixed id (plus a tag for pushes),
 * so a new post replaces the earlier one with the same id. No state is kept between calls.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.util.Patterns
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import com.dordario.eew.R
import com.dordario.eew.services.PushNotification
import com.dordario.eew.view.review.ReviewActivity
import com.dordario.eew.view.settings.PreferencesActivity
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

object NotificationHelper {
    /**
     * configure runs after createChannel's defaults, so enableVibration(true) here overrides the
     * default of false. Android keeps a channel's sound, vibration and lights once it exists, so
     * edits here only reach a newly created channel.
     */
    private fun createEewChannel(c: Context): String {
        // Below O channels do not exist, and NotificationCompat.Builder ignores the returned
        // fallback id there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(c, "4000_EEW", "4000 Words") { ch ->
                ch.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    ch.audioAttributes
                )
                ch.enableVibration(true)
                ch.enableLights(true)
                ch.lightColor = Color.MAGENTA
                ch.setShowBadge(true)
            }
        } else "4000_words"
    }

    /**
     * Same setup as the push channel under its own id with a blue light; used by showReviewAlarm.
     */
    private fun createReviewChannel(c: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(c, "4000_Review", "Review Alarm") { ch ->
                ch.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    ch.audioAttributes
                )
                ch.enableVibration(true)
                ch.enableLights(true)
                ch.lightColor = Color.BLUE
                ch.setShowBadge(true)
            }
        } else "4000_words"
    }

    /**
     * Built directly instead of through createChannel because it needs IMPORTANCE_LOW and secret
     * lockscreen visibility. It has no sound, light or vibration but still shows a launcher badge.
     */
    private fun createBadgeChannel(c: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "4000_Badge",
                "Review Words Count",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                lockscreenVisibility = NotificationCompat.VISIBILITY_SECRET
                enableLights(false)
                enableVibration(false)
                setSound(null, null)
                setShowBadge(true)
            }
            val manager = c.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            "4000_Badge"
        } else "4000_words"
    }

    /**
     * Parses in the device's default time zone. A null parse result or any exception yields 0L,
     * and the exception is reported with the false flag. A new formatter per call means no
     * SimpleDateFormat is shared between threads.
     */
    private fun parseDateToMillis(dateString: String): Long {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        return try {
            val date = formatter.parse(dateString)
            date?.time ?: 0L
        } catch (e: Exception) {
            e.reportThrowable(false)
            0L
        }
    }

    /**
     * Does nothing when the message is null or blank. The image download runs synchronously on the
     * calling thread, so this must not run on the main thread, where Android rejects network
     * access.
     */
    @JvmStatic
    fun showPushNotification(
        mContext: Context,
        intent: PendingIntent?,
        pushDataModel: PushNotification
    ) {
        if (pushDataModel.message.isNullOrBlank()) return
        // Used together with pushDataModel.tag, so a push with the same tag replaces the earlier
        // one while pushes with different tags coexist.
        val notificationId = 92
        // API 21 and later use the status-bar drawable; older versions fall back to the launcher
        // mipmap.
        val icon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            R.drawable.ic_stat_push_notification
        } else {
            R.mipmap.ic_launcher
        }

        val channelId = createEewChannel(mContext)
        val mBuilder = NotificationCompat.Builder(mContext, channelId).apply {
            var bitmap: Bitmap? = null
            // The image is fetched only when it is longer than four characters and matches
            // Patterns.WEB_URL. A failed download leaves bitmap null, and the big-text style is
            // used instead.
            if (!pushDataModel.image.isNullOrBlank()
                && pushDataModel.image.length > 4
                && Patterns.WEB_URL.matcher(pushDataModel.image).matches()
            ) {
                bitmap = downloadBitmap(pushDataModel.image)
            }
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            if (null != bitmap) {
                // With a picture, the message is rendered from HTML to plain text for the summary
                // line under the image.
                setStyle(NotificationCompat.BigPictureStyle().apply<NotificationCompat.BigPictureStyle> {
                    setBigContentTitle(pushDataModel.title)
                    pushDataModel.message?.let {
                        setSummaryText(HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                    }
                    bigPicture(bitmap)
                })
            } else {
                setStyle(NotificationCompat.BigTextStyle().apply<NotificationCompat.BigTextStyle> {
                    bigText(pushDataModel.message)
                })
            }
            setContentTitle(pushDataModel.title)
                .setAutoCancel(pushDataModel.autoCancel)
                .setTicker(pushDataModel.title)
                .setContentIntent(intent)
                .setSmallIcon(icon)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        mContext.resources,
                        R.mipmap.ic_launcher
                    )
                )
                .setContentText(pushDataModel.message)

            // setWhen is called only for a non-blank timestamp; otherwise the builder keeps its
            // own post time.
            pushDataModel.timestamp?.takeIf { it.isNotBlank() }?.let {
                setWhen(parseDateToMillis(it))
            }
        }

        (mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
            pushDataModel.tag, notificationId, mBuilder.build()
        )
    }

    /**
     * Any exception is reported with the true flag, and null is returned. decodeStream also
     * returns null when the body is not a decodable image.
     */
    private fun downloadBitmap(url: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val connection =
                FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.apply {
                doInput = true
                connect()
            }

            bitmap = BitmapFactory.decodeStream(connection.inputStream)
        } catch (e: Exception) {
            e.reportThrowable(true)
        }

        return bitmap
    }


    /**
     * Public, so other components can get a silent, badge-free channel id for their own builders.
     */
    fun createDownloadChannel(c: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(c, "4000_Downloads", "File Downloads") { ch ->
                ch.setSound(null, null)
                ch.setShowBadge(false)
            }
        } else "4000_words"
    }

    fun createPronunciationChannel(c: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(c, "4000_Pronunciation", "Pronunciation") { ch ->
                ch.setSound(null, null)
                ch.setShowBadge(false)
            }
        } else "4000_words"
    }

    /**
     * Requires API 26, so every caller guards it with a Build.VERSION check. The defaults are set
     * first and configure runs last, so configure can override them. Returns id so callers can
     * pass it straight to the builder.
     */
    private fun createChannel(
        c: Context,
        id: String,
        name: String,
        configure: ((NotificationChannel) -> Unit)? = null
    ): String {
        val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
            lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            enableVibration(false)
            configure?.invoke(this)
        }
        val manager = c.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        return id
    }


    /**
     * The id 93 must match the one used by showBadgeNotification; neither side uses a tag.
     */
    fun cancelBadgeNotification(c: Context) {
        c.getNotificationManager()?.cancel(93)
    }

    fun showBadgeNotification(c: Context, priority: Int) {
        val notificationId = 93
        val intentOpenHome = Intent(c, PreferencesActivity::class.java)
        // CLEAR_TASK together with NEW_TASK clears any existing task, so the opened activity
        // becomes its root.
        intentOpenHome.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // showReviewAlarm also uses request code 0, but its intent targets a different activity.
        // Because of that, FLAG_UPDATE_CURRENT does not make one PendingIntent overwrite the
        // other.
        val pendingIntent = PendingIntent.getActivity(
            c, 0, intentOpenHome, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val channelId = createBadgeChannel(c)
        val mBuilder = NotificationCompat.Builder(c, channelId)
        val icon: Int

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setCategory(Notification.CATEGORY_SERVICE)
            icon = R.drawable.ic_stat_push_notification
        } else {
            icon = R.mipmap.ic_launcher
        }
        val title = c.getString(R.string.badge_notification_title)
        val msg = c.getString(R.string.badge_notification_msg)
        mBuilder.apply {
            // Not cleared on tap and not ongoing, so the user can swipe it away, and
            // cancelBadgeNotification removes it.
            setContentTitle(title)
                .setTicker(title)
                .setContentText(msg)
                .setSmallIcon(icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(false)
                .setShowWhen(true)
            // Only values of 0 and above are applied, so -1 or lower keeps the builder's default.
            // On O and later the channel's importance governs instead.
            if (priority > -1) {
                setPriority(priority)
            }
        }
        val notificationManager = c.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.notify(notificationId, mBuilder.build())
    }

    fun showReviewAlarm(c: Context, priority: Int) {
        // With a fixed id, each reminder replaces the previous one instead of stacking.
        val notificationId = 91
        val intentOpenHome = Intent(c, ReviewActivity::class.java)
        intentOpenHome.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(
            c, 0, intentOpenHome, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val channelId = createReviewChannel(c)
        val mBuilder = NotificationCompat.Builder(c, channelId)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val icon: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setCategory(Notification.CATEGORY_ALARM)
            icon = R.drawable.ic_stat_push_notification
        } else {
            icon = R.mipmap.ic_launcher
        }
        val title = c.getString(R.string.repeat_notification_title)
        val msg = c.getString(R.string.repeat_notification_msg)
        mBuilder.apply {
            // Sound, priority and the light pattern (blue, 500 ms on, 4000 ms off) apply before O;
            // from O the review channel's settings decide. Unlike the badge, priority is applied
            // as given, and the notification clears on tap.
            setContentTitle(title)
                .setTicker(title)
                .setContentText(msg)
                .setSound(soundUri)
                .setSmallIcon(icon)
                .setPriority(priority)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        c.resources, R.mipmap.ic_launcher
                    )
                )
                .setLights(Color.BLUE, 500, 4000)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
        }
        val notificationManager = c.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.notify(notificationId, mBuilder.build())
    }

}
