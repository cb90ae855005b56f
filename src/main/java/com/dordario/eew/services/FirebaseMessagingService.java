/*
 * Handles Firebase Cloud Messaging pushes and new registration tokens. onMessageReceived builds a
 * PushNotification from the data payload, or from the notification payload when the data map is
 * empty. It then passes that object to showNotification. showNotification posts the notification
 * with a click broadcast to FirebasePushBroadcastReceiver, logs a receipt event if the push asks
 * for one, and then acts on the "Support" and "Offer" tags. Exceptions are caught and reported at
 * each stage, so none reach the messaging service.
 */
package com.dordario.eew.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.billing.fragment.objects.BillingRemoteConfig;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.AppUtilsKt;
import unnamed.ContextUtilsKt;
import unnamed.Event;
import unnamed.NotificationHelper;

import kotlin.jvm.internal.Intrinsics;
public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private final void showNotification(final PushNotification pushNotification) {
        try {
            // The action and target class address the broadcast, and the whole PushNotification
            // rides along as a Serializable extra under "notification_data".
            final Intent intent = new Intent("com.dordario.eew.services.FirebasePushBroadcastReceiver.Click");
            intent.setClass(getApplicationContext(), FirebasePushBroadcastReceiver.class);
            intent.putExtra("notification_data", pushNotification);
            // Every call uses request code 10 and an identical intent, so every call matches the
            // same PendingIntent. FLAG_UPDATE_CURRENT then replaces that PendingIntent's extras
            // with this push's data.
            final PendingIntent snoozePendingIntent =
                    PendingIntent.getBroadcast(getApplicationContext(), 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            final NotificationHelper helper = NotificationHelper.INSTANCE;
            final Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            helper.showPushNotification(applicationContext, snoozePendingIntent, pushNotification);

            // Logging and tag handling run after display, so an exception while showing the
            // notification skips both.
            if (pushNotification.isEnableLog()) {
                final Context ctx = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "applicationContext");
                logPush(ctx, pushNotification.getPushId());
            }
            handleCategory(pushNotification);
        } catch (final Exception ex) {
            AppUtilsKt.reportThrowable(ex, true, true);
        }
    }

    /**
     * Tags are compared exactly and case-sensitively; any other tag does nothing.
     */
    private final void handleCategory(final PushNotification pushNotification) {
        if (Intrinsics.areEqual(pushNotification.getTag(), "Support")) {
            try {
                final Map extras = pushNotification.getExtrasMap();
                String str = null;
                final Object o = extras == null ? null : extras.get("ticketId");
                // Only a String value counts; a value of any other type leaves str null, and
                // nothing is stored.
                if (o instanceof String) { str = (String)o; }
                // A non-numeric ticketId makes parseInt throw, and the catch below reports it.
                final Integer value = (str == null) ? null : Integer.parseInt(str);
                if (value != null) {
                    AppPreferences.instance.addNonBackupInt(value);
                }
            } catch (final Exception ex) {
                AppUtilsKt.reportThrowable(ex, true, true);
            }
        } else if (Intrinsics.areEqual(pushNotification.getTag(), "Offer")) {
            try {
                final Map extras = pushNotification.getExtrasMap();
                String str = null;
                final Object o = extras == null ? null : extras.get("offer_data");
                if (o instanceof String) { str = (String)o; }
                if (str != null) {
                    // The offer is a JSON string nested inside the extras JSON, and it is parsed
                    // with the shared Gson from AppUtilsKt.
                    final BillingRemoteConfig pushOffer = AppUtilsKt.getGson().fromJson(str, BillingRemoteConfig.class);
                    if (pushOffer != null) {
                        // An offer whose isOfferEnabled is false is dropped, and any offer data
                        // already saved stays as it was.
                        if (pushOffer.isOfferEnabled()) {
                            AppSecurePreferences.INSTANCE.setBillingOfferData(pushOffer);
                        }
                    }
                }
            } catch (final Exception ex) {
                AppUtilsKt.reportThrowable(ex, true, true);
            }
        }
    }

    private final void logPush(final Context context, final int id) {
        // The event carries the push id, which stays -1 when the push supplied none.
        final Event.IdEvent event = new Event.PushReceivedEvent();
        event.setId(id);
        ContextUtilsKt.logEvent(context, event, true, false);
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        final Map<String, String> data = remoteMessage.getData();
        Intrinsics.checkNotNullExpressionValue(data, "remoteMessage.data");

        // A push that has both payloads takes only the data branch.
        if (!data.isEmpty()) {
            try {
                final PushNotification pushNotification =
                        PushNotification.factory.fromMap(data);
                showNotification(pushNotification);
            } catch (final Exception ex) {
                AppUtilsKt.reportThrowable(ex, true, true);
            }
        } else {
            final RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                // Fields the notification payload cannot supply keep their defaults: push id -1,
                // logging off and auto cancel on.
                final PushNotification pushNotification = new PushNotification();
                pushNotification.setTitle(notification.getTitle());
                pushNotification.setMessage(notification.getBody());
                pushNotification.setImage(String.valueOf(notification.getImageUrl()));
                final String tag = notification.getTag();
                // setTag rejects null, so a missing tag leaves the default "NOTIFICATION" in
                // place.
                if (tag != null) {
                    pushNotification.setTag(tag);
                }
                showNotification(pushNotification);
            }
        }
    }

    @Override
    public void onNewToken(final String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        AppSecurePreferences.INSTANCE.setFireBaseToken(token);
    }
}
