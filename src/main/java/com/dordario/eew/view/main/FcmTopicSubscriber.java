/*
 * Zero-argument function that subscribes this device to two Firebase Cloud Messaging topics: the
 * fixed "global" topic and the one named by the market string resource.
 */
package com.dordario.eew.view.main;

import android.content.Context;

import com.dordario.eew.R;
import com.google.firebase.messaging.FirebaseMessaging;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
final class FcmTopicSubscriber extends Lambda implements Function0 {
    final Context context;

    FcmTopicSubscriber(Context context) {
        super(0);
        this.context = context;
    }

    public final boolean subscribeTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        FirebaseMessaging.getInstance().subscribeToTopic(this.context.getString(R.string.market));
        // The subscription tasks are not awaited, so true is returned whatever their outcome.
        return true;
    }

    @Override
    public Object invoke() {
        return subscribeTopics();
    }
}
