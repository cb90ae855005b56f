// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), written for this
// project: the real library needs a Firebase project's configuration and is not served here.
// Instead of sending events, it writes each logged event to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Event names go unchecked here. The real library drops events whose names break its length or
 * character rules.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /** Logs the event name and its parameters; nothing is sent anywhere. */
    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + (params == null ? "{}" : params.toString()));
    }
}
