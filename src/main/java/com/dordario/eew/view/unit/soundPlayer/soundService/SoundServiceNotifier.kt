/*
 * Builds and updates the media-style notification for a sound playback service, acting as that
 * service's SoundServiceCallback. attach must be called first: it keeps the service through a weak
 * reference, gets the NotificationManager and builds mBuilder, and setPlaying and refresh rely on
 * those lateinit fields. The title, text, intent and artwork come from the controller's
 * SoundPlaybackManager, and the artwork also goes to the controller's album art and metadata.
 * While playing, setPlaying shows the notification through startForeground. When paused, it leaves
 * the foreground and posts the notification with NotificationManager.notify, and both paths use
 * the one notificationId.
 */
package com.dordario.eew.view.unit.soundPlayer.soundService

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Builder
import androidx.core.graphics.drawable.toBitmap
import com.dordario.eew.R
import com.dordario.eew.view.unit.soundPlayer.objects.SoundPlaybackManager
import java.lang.ref.WeakReference
import androidx.media.app.NotificationCompat.MediaStyle
import unnamed.NotificationHelper
import unnamed.getDrawableCompat
import unnamed.isApiAtLeastO
import unnamed.ImageExtensionsKt
import unnamed.reportThrowable

class SoundServiceNotifier(
    private val soundPlayerHelper: SoundServiceController
) : SoundServiceCallback
{
    // The weak reference keeps the notifier from holding the service alive, and every use of
    // currentService is null-safe, so once the service is collected those calls do nothing.
    private var serviceRef: WeakReference<Service?> = WeakReference(null)
    private val currentService: Service?
        get() = serviceRef.get()

    private val playbackManager: SoundPlaybackManager
        get() = soundPlayerHelper.playbackManager

    private lateinit var mBuilder: NotificationCompat.Builder
    private lateinit var mNotifyManager: NotificationManager
    private var playing = false
    private var largeIcon: Bitmap? = null
    // Holds the image URL of the last content pass, so loadArtwork can reuse largeIcon when the
    // URL has not changed.
    private var artworkUrl = ""

    private fun createNotificationBuilder(context: Context): NotificationCompat.Builder
    {
        val channelId = NotificationHelper.createPronunciationChannel(context)
        return Builder(context, channelId)
    }

    private fun setActions(notificationBuilder: Builder)
    {
        // If the service is gone, no actions are added and Unit is returned.
        return currentService?.let { playbackManager.addNotificationActions(notificationBuilder, it) } ?: Unit
    }

    private fun createContentIntent(context: Context): PendingIntent = PendingIntent.getActivity(
        context,
        10002,
        playbackManager.intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // Shows a placeholder notification with fixed strings and no actions. attach calls this only
    // when isApiAtLeastO() is true, so the service is in the foreground before real content is
    // built.
    private fun initForegroundNotification(context: Context) {
        val notification = createNotificationBuilder(context)
        notification.priority = NotificationCompat.PRIORITY_HIGH
        createSmallIcon(notification)
        notification.setShowWhen(false)
        notification.setAutoCancel(false)

        notification.setContentTitle(context.getString(R.string.sound_player_service_unit_no_title_text))
        notification.setContentText(context.getString(R.string.sound_player_service_creating_book_text))
        notification.setOnlyAlertOnce(true)

        currentService?.startForeground(notificationId, notification.build())
    }

    private fun createDeleteIntent(context: Context): PendingIntent {
        val intent = Intent("com.dordario.eew.unitSoundService.action.close")
        return PendingIntent.getBroadcast(context, 10001, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    private fun loadArtwork(notificationBuilder: Builder, imageUrl: String)
    {
        fun setArtwork(bitmap: Bitmap?)
        {
            bitmap?.let { source ->
                largeIcon = source
                notificationBuilder.setLargeIcon(source)
                soundPlayerHelper.setAlbumArt(source)
            }
        }

        try
        {
            // setContent calls this before it updates artworkUrl, so the check compares against
            // the previous pass. For example, the URL "a" followed by "a" reuses the cached
            // bitmap, while "a" followed by "b" reloads.
            if (imageUrl == artworkUrl && largeIcon != null)
            {
                setArtwork(largeIcon)
            }
            else
            {
                // The app icon is shown at once as a fallback, so a blank URL or a slow load still
                // gives a large icon.
                setArtwork(currentService?.getDrawableCompat(R.drawable.ic_app_icon)?.toBitmap())
                if (imageUrl.isBlank().not())
                {
                    currentService?.let { service -> ImageExtensionsKt.loadBitmap(service, imageUrl)
                    {
                        setArtwork(bitmap = it)
                        // The bitmap arrives after the builder was last published, so setPlaying
                        // is run again with the stored state to re-post the notification with the
                        // new icon.
                        setPlaying(playing)
                    } }
                }
            }
        }
        catch (exception: Exception)
        {
            exception.reportThrowable(false)
        }
    }

    private fun setContent(notificationBuilder: Builder)
    {
        notificationBuilder.setContentTitle(playbackManager.getUnitTitle())
        notificationBuilder.setContentText(playbackManager.getBookTitle())

        val audioUrl = playbackManager.getAudioUrl()
        if (audioUrl.isBlank().not())
        {
            notificationBuilder.setSubText(audioUrl)
        }
        loadArtwork(notificationBuilder = notificationBuilder, imageUrl = playbackManager.getImageUrl())
        // This is updated only after loadArtwork, which keeps the cache comparison above pointed
        // at the old URL.
        artworkUrl = playbackManager.getImageUrl()
        soundPlayerHelper.updateMetadata(playbackManager)
    }

    private fun createSmallIcon(notificationBuilder: Builder)
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)
        }
        else
        {
            notificationBuilder.setSmallIcon(R.drawable.status_bar_icon)
        }
    }

    private fun createNotificationView(context: Context)
    {
        mBuilder = createNotificationBuilder(context).apply {
            priority = NotificationCompat.PRIORITY_HIGH
            createSmallIcon(notificationBuilder = this)
            setAutoCancel(false)
            setShowWhen(false)
            setContent(notificationBuilder = this)
            setActions(notificationBuilder = this)
            setContentIntent(createContentIntent(context))
            setDeleteIntent(createDeleteIntent(context))

            // The compact view shows the actions at positions 1, 2 and 3 of those added by
            // addNotificationActions. The cancel button fires the same close broadcast as swiping
            // the notification away.
            val mediaStyle = MediaStyle()
                .setShowActionsInCompactView(1, 2, 3)
                .setShowCancelButton(true)
                .setCancelButtonIntent(createDeleteIntent(context))
                .setMediaSession(soundPlayerHelper.sessionToken)

            setStyle(mediaStyle)
        }
    }

    private fun initNotificationManager(context: Context)
    {
        mNotifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationView(context)
    }

    companion object
    {

        // startForeground and notify share this id, so each call replaces the same notification
        // rather than adding another.
        const val notificationId = 101
    }

    override fun refresh(playing: Boolean)
    {
        // The builder is rebuilt from the current playback data before the state is applied, so
        // the title, artwork and actions are refreshed.
        currentService?.let { createNotificationView(context = it) }
        setPlaying(playing = playing)
    }

    override fun setPlaying(playing: Boolean)
    {
        this.playing = playing
        // The notification is ongoing only while playing, so a paused one can be dismissed. Paused
        // updates are also set to alert only once.
        mBuilder.setOngoing(playing)
        mBuilder.setOnlyAlertOnce(!playing)
        try
        {
            if (playing)
            {
                currentService?.startForeground(notificationId, mBuilder.build())
            }
            else
            {
                // Passing false leaves the notification in place while the service leaves the
                // foreground, and notify then re-posts it without the ongoing flag.
                currentService?.stopForeground(false)
                mNotifyManager.notify(notificationId, mBuilder.build())
            }
        }
        catch (e: Exception)
        {
            e.reportThrowable(true)
            // If posting fails, the error is reported and the service leaves the foreground with
            // its notification removed.
            currentService?.stopForeground(true)
        }
    }


    override fun detach(context: Service)
    {
        // The notification is removed. serviceRef is left as it is.
        context.stopForeground(true)
    }

    override fun attach(context: Service)
    {
        serviceRef = WeakReference(context)
        initNotificationManager(context = context)
        if (isApiAtLeastO())
        {
            initForegroundNotification(context = context)
        }
    }
}
