/*
 * Handles the click broadcast for a push notification. It reads the serialized PushNotification
 * from the intent and builds a launch intent: either an explicit activity, falling back to
 * MainActivity, or an implicit intent from the notification's action and URL. It copies any JSON
 * extras into that intent, starts it in a fresh task, and can log an opened event keyed by the
 * push id. Every exception on this path is reported instead of thrown.
 */
package com.dordario.eew.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.dordario.eew.view.main.MainActivity
import unnamed.Event
import unnamed.getGson
import unnamed.reportThrowable
import unnamed.logEvent

class FirebasePushBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Only ACTION_CLICK is acted on; any other action does nothing.
        when (intent.action) {
            ACTION_CLICK -> try {
                val notification = intent.getSerializableExtra(EXTRA_NOTIFICATION_DATA)
                // A missing extra or one of another type fails this check, so nothing is launched.
                if (notification is PushNotification) {
                    var openerIntent = if (notification.isTypeZero) {
                        val targetCls = try {
                            Class.forName(notification.targetActivity)
                        } catch (e: Exception) {
                            e.reportThrowable(false)
                            null
                        }
                        // targetCls is null when Class.forName failed, which sends the user to
                        // MainActivity.
                        Intent(context, targetCls ?: MainActivity::class.java)
                    } else {
                        Intent(notification.action, Uri.parse(notification.fallbackUrl))
                    }
                    // A receiver's context is not an activity, so NEW_TASK is needed to start one;
                    // CLEAR_TASK also drops the task's existing activities.
                    openerIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    // Extras arrive as a JSON object and are copied into the intent
                    val extrasJson = notification.extras
                    if (extrasJson != null) {
                        @Suppress("UNCHECKED_CAST")
                        val extras = getGson().fromJson(extrasJson, Map::class.java) as Map<String, Any?>?
                        val arguments = extras?.toList()?.toTypedArray() ?: emptyArray()
                        openerIntent.putExtras(bundleOf(*arguments))
                    }
                    context.startActivity(openerIntent)
                    // The opened event is recorded only after the launch, and only when the
                    // notification asks for it.
                    if (notification.isEnableLog) {
                        showNotification(context, notification.pushId)
                    }
                }
            } catch (e: Exception) {
                e.reportThrowable(true)
            }
        }
    }

    /**
     * Records a PushOpenedEvent carrying pushId through logEvent; nothing is displayed.
     */
    private fun showNotification(context: Context, pushId: Int) {
        val event = Event.PushOpenedEvent().apply {
            setId(pushId)
        }
        context.logEvent(event)
    }

    companion object {
        /**
         * Key under which the Serializable PushNotification travels, and the action the click
         * broadcast must carry.
         */
        const val EXTRA_NOTIFICATION_DATA = "notification_data"
        const val ACTION_CLICK = "com.dordario.eew.services.FirebasePushBroadcastReceiver.Click"
    }
}
