// Stand-in for com.google.firebase.messaging.FirebaseMessaging
// (com.google.firebase:firebase-messaging), written for this project: the real library needs a
// Firebase project's configuration and a server and is not served here. subscribeToTopic only
// remembers the topic in memory, logs it, and returns a completed task.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Topic names go unchecked here. The library rejects names outside its allowed characters with an
 * IllegalArgumentException.
 */
public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Log.d(TAG, "subscribed to topic " + topic);
        return Tasks.forResult(null);
    }
}
