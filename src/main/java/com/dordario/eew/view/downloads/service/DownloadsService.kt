/*
 * Runs downloads as an Android service that keeps a map of download items by id, takes commands as
 * broadcasts carrying SERVICE_ACTION and reports back to screens. handleCommand reads the
 * ACTION_COMMAND number of each received intent and picks a handler. The handler looks the item up
 * by id and passes it to the queue controller or the task controller, both built with weak
 * references to the service. Changes come back through the DownloadsView methods: updateItem
 * stores an item and may post it to itemUpdates, while dialogs and actions are requested by local
 * broadcasts of one reused UPDATE_VIEW intent. onCreate must run first, since it sets up the
 * managers and attaches both controllers; onDestroy detaches them.
 */
package com.dordario.eew.view.downloads.service

import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.dordario.eew.util.WidgetHelper
import com.dordario.eew.view.downloads.objects.DownloadItem
import com.dordario.eew.view.downloads.objects.DownloadProgress
import com.dordario.eew.view.downloads.objects.DownloadState
import com.dordario.eew.view.downloads.objects.DownloadsType
import com.dordario.eew.view.downloads.objects.UnZipErrorType
import com.dordario.eew.view.downloads.objects.DownloadItemExtensionsKt
import java.lang.ref.WeakReference
import java.util.zip.ZipException
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class DownloadsService : Service(), DownloadsView {

    /**
     * Set in onBind and cleared in onUnbind; nothing in this class reads it.
     */
    private var isBound = false
    private val binder = DownloadsBinder(this)

    private lateinit var notificationManager: NotificationManager
    private lateinit var broadcastManager: LocalBroadcastManager

    /**
     * One intent object is reused for every outgoing view update, and broadcastUpdate rewrites its
     * extras before each send.
     */
    private val updateIntent = Intent(UPDATE_VIEW)
    /**
     * setValue is used for every post, so posts must come from the main thread.
     */
    private val itemUpdates = MutableLiveData<DownloadItem>()
    /**
     * Both helpers get only a weak reference to the service, are attached in onCreate and are
     * detached in onDestroy.
     */
    private val downloadController: DownloadController = DownloadQueueController(WeakReference(this))
    private val downloadQueue: DownloadActionHandler = DownloadTaskController(WeakReference(this))
    /**
     * Items keyed by uniqueId. Every command looks its item up here, and an id not in the map is
     * ignored. mutableMapOf keeps insertion order, so getItems and refreshAll go through items in
     * the order they were first stored.
     */
    private val items: MutableMap<Int, DownloadItem> = mutableMapOf()

    /**
     * Registered in onCreate for SERVICE_ACTION; a null intent or an intent with no action is
     * dropped before handleCommand.
     */
    private val downloadActionListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action ?: return
            handleCommand(intent)
        }
    }

    companion object {
        private const val SERVICE_ACTION = "com.dordario.eew.view.downloads.service.action"
        private const val UPDATE_VIEW = "com.dordario.eew.DownloadService.UpdateView"
        private const val UPDATE_VIEW_ACTION = "com.dordario.eew.DownloadService.update_view_action"
        private const val ACTION_COMMAND = "com.dordario.eew.DownloadService.action_command"
        private const val DOWNLOAD_ITEM_ID = "com.dordario.eew.DownloadService.download_item_id"
        private const val DOWNLOAD_TYPE = "com.dordario.eew.DownloadService.download_type"
        private const val DIALOG_BTN = "com.dordario.eew.DownloadService.dialog_btn"
        private const val UNZIP_FAIL_REASON = "com.dordario.eew.DownloadService.unzip_fail_reason"
        private const val UNZIP_ERROR_MESSAGE = "com.dordario.eew.DownloadService.unzip_error_message"

        /**
         * Values of the ACTION_COMMAND extra. A missing extra reads as -1, matches no branch, and
         * the intent is ignored.
         */
        private const val COMMAND_ITEM = 2001
        private const val COMMAND_DIALOG_CONFIRM = 2002
        private const val COMMAND_DELETE_ITEM = 2003
        private const val COMMAND_TYPE = 2004
        private const val COMMAND_DIALOG_RETRY = 2005

        /**
         * Values of the DIALOG_BTN extra; a missing button reads as -1 and matches neither.
         */
        private const val DIALOG_CANCEL = 0
        private const val DIALOG_CONFIRM = 1

        private const val UPDATE_SHOW_ERROR_DIALOG = 1001
        private const val UPDATE_PERFORM_ACTION = 1002
        private const val UPDATE_SHOW_PROGRESS_DIALOG = 1003

        /**
         * A single id for the service notification, so each updateNotification call replaces the
         * one already shown.
         */
        private const val GLOBAL_NOTIFICATION_ID = 1001
    }

    /**
     * Stores and redraws the toDeletingItem form of the item, then passes the original,
     * unconverted item to retryWithCallback; the callback enqueues that original on the queue
     * controller.
     */
    private fun queueDownload(item: DownloadItem) {
        updateItem(DownloadItemExtensionsKt.toDeletingItem(item), true)
        downloadQueue.retryWithCallback(item) {
            downloadController.enqueue(item)
        }
    }

    /**
     * Intents with another action are ignored, as are unknown command numbers.
     */
    private fun handleCommand(intent: Intent) {
        if (intent.action == SERVICE_ACTION) {
            when (intent.getIntExtra(ACTION_COMMAND, -1)) {
                COMMAND_TYPE -> handleTypeCommand(intent)
                COMMAND_ITEM -> handleItemAction(intent)
                COMMAND_DIALOG_CONFIRM -> handleConfirmDialog(intent)
                COMMAND_DELETE_ITEM -> handleDeleteAction(intent)
                COMMAND_DIALOG_RETRY -> handleRetryDialog(intent)
            }
        }
    }

    /**
     * Only the confirm button acts, calling resume on the task controller; cancel or a missing
     * button returns with no change.
     */
    private fun handleDeleteAction(intent: Intent) {
        val id = intent.getIntExtra(DOWNLOAD_ITEM_ID, -1)
        if (id == -1) return
        val item = items[id] ?: return
        val selectedBtn = intent.getIntExtra(DIALOG_BTN, -1)
        when (selectedBtn) {
            DIALOG_CONFIRM -> {
                downloadQueue.resume(item)
            }
            else -> return
        }
    }

    /**
     * A missing or unreadable type extra falls back to SOUNDS, and any type other than SOUNDS
     * starts the pictures download.
     */
    private fun handleTypeCommand(intent: Intent) {
        val downloadsType = intent.getSerializableExtra(DOWNLOAD_TYPE) as? DownloadsType
            ?: DownloadsType.SOUNDS
        when (downloadsType) {
            DownloadsType.SOUNDS -> {
                downloadController.startSoundsDownload()
            }
            else -> {
                downloadController.startPicturesDownload()
            }
        }
    }

    private fun handleItemAction(intent: Intent) {
        val id = intent.getIntExtra(DOWNLOAD_ITEM_ID, -1)
        if (id != -1)
            performStateAction(id)
    }

    /**
     * Picks the next step from the item's current state, so the same tap toggles: an IDLE item is
     * enqueued, a DOWNLOADING one is cancelled, and one IN_QUEUE is removed by uniqueId. ERROR
     * asks the screen for the progress dialog, and COMPLETED or FILES_EXISTS asks it to perform
     * the item action. Any other state does nothing.
     */
    private fun performStateAction(id: Int) {
        val item = items[id] ?: return
        when (item.state) {
            DownloadState.IDLE,
            DownloadState.PAUSED,
            DownloadState.FILES_EXISTS_PARTIAL,
            -> {
                downloadController.enqueue(item)
            }
            DownloadState.ERROR -> {
                sendProgressBroadcast(item)
            }
            DownloadState.DOWNLOADING -> {
                downloadController.cancel(item)
            }
            DownloadState.IN_QUEUE -> {
                downloadController.removeById(item.uniqueId)
            }
            DownloadState.COMPLETED,
            DownloadState.FILES_EXISTS,
            -> {
                sendActionBroadcast(item)
            }
            else -> return
        }
    }

    /**
     * Confirm enqueues the item directly; cancel goes through queueDownload, which first redraws
     * the item and then enqueues it from the task controller's callback.
     */
    private fun handleRetryDialog(intent: Intent) {
        val id = intent.getIntExtra(DOWNLOAD_ITEM_ID, -1)
        if (id == -1) return
        val item = items[id] ?: return
        val selectedBtn = intent.getIntExtra(DIALOG_BTN, -1)
        when (selectedBtn) {
            DIALOG_CONFIRM -> {
                downloadController.enqueue(item)
            }
            DIALOG_CANCEL -> {
                queueDownload(item)
            }
        }
    }

    private fun handleConfirmDialog(intent: Intent) {
        val id = intent.getIntExtra(DOWNLOAD_ITEM_ID, -1)
        if (id == -1) return
        val item = items[id] ?: return
        val selectedBtn = intent.getIntExtra(DIALOG_BTN, -1)
        // Cancel extracts the downloaded file again and confirm downloads it again. A missing
        // button (-1) does nothing.
        when (selectedBtn) {
            // removeItem redraws the item in its toInstallingItem form and pauses it on the task
            // controller.
            DIALOG_CANCEL -> {
                removeItem(item)
            }
            DIALOG_CONFIRM -> {
                queueDownload(item)
            }
        }
    }

    private fun sendActionBroadcast(item: DownloadItem) {
        broadcastUpdate(item.uniqueId, UPDATE_PERFORM_ACTION, null)
    }

    /**
     * Puts the action type and item id into the shared intent, adds any extras, and sends it
     * through LocalBroadcastManager, so only receivers registered with that manager in this
     * process get it. Extras under the same keys overwrite earlier values.
     */
    private fun broadcastUpdate(itemId: Int, actionType: Int, extras: Bundle?) {
        updateIntent.extras?.clear()
        updateIntent.putExtra(UPDATE_VIEW_ACTION, actionType)
        updateIntent.putExtra(DOWNLOAD_ITEM_ID, itemId)
        extras?.let { updateIntent.putExtras(extras) }
        broadcastManager.sendBroadcast(updateIntent)
    }

    private fun sendProgressBroadcast(item: DownloadItem) {
        broadcastUpdate(item.uniqueId, UPDATE_SHOW_PROGRESS_DIALOG, null)
    }

    /**
     * Re-posts every stored item of one type; because setValue delivers at once, each active
     * observer sees every item in turn, not just the last.
     */
    fun postItemsOfType(type: DownloadsType) {
        items.forEach {
            if (it.value.type == type)
                getItemUpdates().setValue(it.value)
        }
    }

    override fun postItem(item: DownloadItem) {
        itemUpdates.setValue(item)
    }

    override fun removeItem(item: DownloadItem) {
        updateItem(DownloadItemExtensionsKt.toInstallingItem(item), true)
        downloadQueue.pause(item)
    }

    /**
     * Returns a new list of the items of one type; changing that list does not change the map.
     */
    override fun getItems(type: DownloadsType) =
        items.values
            .toMutableList()
            .filter { it.type == type }

    override fun getItem(id: Int) = items[id]

    /**
     * Replaces any item stored under the same uniqueId. With redraw false only the map changes,
     * and the screen sees the new item on its next post or refresh.
     */
    override fun updateItem(item: DownloadItem, redraw: Boolean) {
        items[item.uniqueId] = item
        if (redraw) postItem(item)
    }

    /**
     * Maps the exception to a dialog reason: a ZipException gives ZIP_EXCEPTION, and anything
     * else, including null, gives IO_EXCEPTION. For example, ZipException("bad entry") sends
     * ZIP_EXCEPTION with the message "bad entry", while a null exception sends IO_EXCEPTION with
     * an empty message.
     */
    override fun showError(item: DownloadItem, exception: Throwable?) {
        val reason = when (exception) {
            is ZipException -> UnZipErrorType.ZIP_EXCEPTION
            else -> UnZipErrorType.IO_EXCEPTION
        }
        val errorMessage = exception?.message.orEmpty()
        broadcastUpdate(
            item.uniqueId,
            UPDATE_SHOW_ERROR_DIALOG,
            bundleOf(
                UNZIP_FAIL_REASON to reason,
                UNZIP_ERROR_MESSAGE to errorMessage,
            ),
        )
    }

    /**
     * While installing, the notification is ongoing and the service runs in the foreground.
     * Otherwise the service leaves the foreground but keeps the notification, and notify under the
     * same id replaces its content. If either path throws, the error is reported and the
     * foreground notification is removed.
     */
    override fun updateNotification(installing: Boolean, notificationBuilder: NotificationCompat.Builder) {
        notificationBuilder
            .setOngoing(installing)
            .setAutoCancel(!installing)
        try {
            if (installing) {
                startForeground(GLOBAL_NOTIFICATION_ID, notificationBuilder.build())
            } else {
                stopForeground(false)
                notificationManager.notify(GLOBAL_NOTIFICATION_ID, notificationBuilder.build())
            }
        } catch (e: Exception) {
            WidgetHelper.reportError(e)
            stopForeground(true)
        }
    }

    /**
     * Changes the stored item in place, setting progress and copying progressText into path, then
     * redraws it. An id not in the map is ignored.
     */
    override fun updateProgress(id: Int, progressModel: DownloadProgress) {
        val item = items[id]
        if (item != null) {
            item.apply {
                progress = progressModel
                path = progressModel.progressText
            }
            updateItem(item, true)
        }
    }

    /**
     * Does nothing, so the item stays in the map.
     */
    override fun onItemRemoved(id: Int) {}

    fun getItemUpdates(): MutableLiveData<DownloadItem> = itemUpdates

    fun isBusy() = downloadController.isIdle()

    /**
     * Marks the service bound, and every bind returns the same binder instance.
     */
    override fun onBind(intent: Intent): IBinder {
        isBound = true
        return binder
    }

    /**
     * Both lateinit managers are set before the controllers attach and before the receiver is
     * registered, so any command that reaches handleCommand finds them ready. From Android 13 the
     * receiver is registered as not exported, so broadcasts from other apps do not reach it.
     */
    override fun onCreate() {
        super.onCreate()
        broadcastManager = LocalBroadcastManager.getInstance(this)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        downloadQueue.attach(this)
        downloadController.attach(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                downloadActionListener,
                IntentFilter(SERVICE_ACTION),
                Context.RECEIVER_NOT_EXPORTED,
            )
        } else {
            registerReceiver(downloadActionListener, IntentFilter(SERVICE_ACTION))
        }
    }

    /**
     * The receiver is unregistered first, so no command arrives after the controllers detach;
     * stopForeground(false) leaves the last notification on screen.
     */
    override fun onDestroy() {
        unregisterReceiver(downloadActionListener)
        stopForeground(false)
        downloadQueue.detach()
        downloadController.detach()
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent): Boolean {
        isBound = false
        return super.onUnbind(intent)
    }

    /**
     * Leaves the foreground but keeps the notification, then asks the system to stop the service,
     * which leads to onDestroy.
     */
    fun stopDownloadService() {
        stopForeground(false)
        stopSelf()
    }

    /**
     * Re-posts every stored item of every type, in map order.
     */
    fun refreshAll() {
        items.forEach {
            getItemUpdates().setValue(it.value)
        }
    }

}
