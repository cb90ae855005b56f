/*
 * Carries one push message from Firebase through display and click handling. Factory.fromMap fills
 * it from a data payload's string map. The @Expose and @SerializedName annotations name its keys
 * for Gson. Being Serializable lets it travel whole as an Intent extra. Several fields have
 * defaults: tag "NOTIFICATION", push id -1, auto cancel on and action VIEW. When link is null,
 * getTargetActivity and getFallbackUrl fall back to their own constants.
 */
package com.dordario.eew.services;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

import unnamed.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.reflect.TypeToken;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
public final class PushNotification implements Serializable {

    /**
     * Shared instance that callers reach as PushNotification.factory.fromMap.
     */
    public static final Factory factory = new Factory(null);
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("extras")
    private String extras;
    
    @Expose
    @SerializedName("silent")
    private boolean silent;
    
    @Expose
    @SerializedName("enable_log")
    private boolean enableLog;

    @Expose
    @SerializedName("tag")
    private String tag = "NOTIFICATION";

    @Expose
    @SerializedName("push_id")
    private int pushId = -1;
    
    /**
     * fromMap overrides this default, because auto_cancel must be exactly "1"; a data push without
     * that key therefore gets false.
     */
    @Expose
    @SerializedName("auto_cancel")
    private boolean autoCancel = true;

    @Expose
    @SerializedName("action")
    private String action = "android.intent.action.VIEW";

    public final void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    /**
     * type starts at 0, so a push with no "type", or one where fromMap failed before setting it,
     * counts as type zero.
     */
    public final boolean isTypeZero() {
        return this.type == 0;
    }

    public final boolean getAutoCancel() {
        return this.autoCancel;
    }

    /**
     * Parses the extras JSON again on every call, into a raw Map, and returns null when no extras
     * string is set.
     */
    public final Map<String, ?> getExtrasMap() {
        Type type = TypeToken.get(Map.class).getType();
        return extras == null ? null :
                (Map<String, ?>) AppUtilsKt.fromJsonWithType(extras, type);
    }

    public final String getExtras() { return extras; }

    public final String getImage() { return image; }

    public final String getAction() { return action; }

    public final String getMessage() { return message; }

    public final String getTag() { return tag; }

    public final int getPushId() { return pushId; }

    /**
     * This method and getFallbackUrl both return link whenever it is set, so that one value serves
     * as both the activity name and the URL.
     */
    public final String getTargetActivity() {
        return (this.link == null) ? "com.dordario.eew.view.main.MainActivity" : this.link;
    }

    public final String getFallbackUrl() {
        return (this.link == null) ? "https://learnapp.example" : this.link;
    }

    public final String getTimestamp() { return timestamp; }

    public final String getTitle() { return title; }

    public final boolean isEnableLog() { return enableLog; }

    public final void setType(final int type) {
        this.type = type;
    }

    public final void setAutoCancel(final boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public final void setExtras(final String extras) {
        this.extras = extras;
    }

    public final void setEnableLog(final boolean enableLog) {
        this.enableLog = enableLog;
    }

    public final void setImage(final String image) {
        this.image = image;
    }

    public final void setAction(final String action) {
        // The Kotlin null check throws on null, which is why fromMap substitutes the default
        // before calling this.
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.action = action;
    }

    public final void setLink(final String link) {
        this.link = link;
    }

    public final void setMessage(final String message) {
        this.message = message;
    }

    public final void setTag(final String tag) {
        Intrinsics.checkNotNullParameter(tag, "<set-?>");
        this.tag = tag;
    }

    public final void setPushId(final int pushId) {
        this.pushId = pushId;
    }

    public final void setSilent(final boolean silent) {
        this.silent = silent;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Never returns null: every exception is reported, and the partly filled model is still
         * returned.
         */
        public final PushNotification fromMap(final Map<String, String> map) {
            Intrinsics.checkNotNullParameter(map, "map");
            final PushNotification model = new PushNotification();
            try {
                String str;
                String it;
                model.setTitle(map.get("title"));
                model.setMessage(map.get("message"));
                model.setImage(map.get("image"));
                model.setTimestamp(map.get("timestamp"));
                model.setLink(map.get("link"));
                str = map.get("tag");
                // A missing tag or action falls back to the same default as the field, so the null
                // checks in setTag and setAction never throw from here.
                model.setTag((str == null) ? "NOTIFICATION" : str);
                str = map.get("action");
                model.setAction((str == null) ? "android.intent.action.VIEW" : str);
                // Each flag is true only for exactly "1"; "true" or "yes" give false.
                model.setSilent(Intrinsics.areEqual(map.get("silent"), "1"));
                model.setEnableLog(Intrinsics.areEqual(map.get("enable_log"), "1"));
                model.setAutoCancel(Intrinsics.areEqual(map.get("auto_cancel"), "1"));

                // These fields are set in order. If "type" is "abc", parseInt throws before
                // push_id and extras are read, so pushId stays -1 and extras stays null.
                try {
                    str = map.get("type");
                    model.setType((str == null) ? 0 : Integer.parseInt(str));
                    it = map.get("push_id");
                    model.setPushId((it == null) ? -1 : Integer.parseInt(it));
                    model.setExtras(map.get("extras"));
                } catch (Exception ex) {
                    // Reported with false as the first argument, whereas the outer catch passes
                    // true.
                    AppUtilsKt.reportThrowable(ex, false, true);
                }
            } catch (final Exception ex) {
                AppUtilsKt.reportThrowable(ex, true, true);
            }
            return model;
        }

        /**
         * Delegates to the private constructor; the marker argument is never read.
         */
        public Factory(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
