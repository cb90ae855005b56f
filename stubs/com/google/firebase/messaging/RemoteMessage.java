// Stand-in for com.google.firebase.messaging.RemoteMessage (com.google.firebase:firebase-messaging),
// written for this project: the real library needs a Firebase project's configuration and is not
// served here, so no message ever arrives from a server. It holds a data map (tests make one with
// the Builder); it never has a notification payload.
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only getData and getNotification are public here. The library also exposes getFrom, getTo,
 * getMessageId and more, and its Builder also offers setData, setMessageId and setTtl besides
 * addData.
 */
public final class RemoteMessage {
    private final String to;
    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(String to, Map<String, String> data, Notification notification) {
        this.to = to;
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final Uri imageUrl;
        private final String tag;

        Notification(String title, String body, Uri imageUrl, String tag) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }

        public String getTag() {
            return tag;
        }
    }

    public static class Builder {
        private final String to;
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, data, null);
        }
    }
}
