// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), written for this
// project: the real library needs a Firebase project's configuration and is not served here.
// Instead of uploading reports, it writes exceptions, keys, the user id and messages to the
// Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Keys and values reach the log whole, with no limit on how many. Crashlytics cuts them at 1024
 * characters and keeps at most 64 keys.
 */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception recorded", throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.d(TAG, "custom key " + key + " = " + value);
    }

    public void setUserId(String identifier) {
        Log.d(TAG, "user id = " + identifier);
    }
}
