// Stand-in for com.google.firebase.messaging.FirebaseMessagingService
// (com.google.firebase:firebase-messaging), written for this project: the real library needs a
// Firebase project's configuration and Google Play services and is not served here. It is a
// plain android.app.Service that nothing delivers messages to; subclasses override
// onMessageReceived and onNewToken, which a test may call directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The library's onDeletedMessages, onMessageSent and onSendError callbacks are absent here.
 */
public abstract class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    /** Called for each incoming message; does nothing by default. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when a new registration token is made; does nothing by default. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
