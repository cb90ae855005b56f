/*
 * Prepares kotpref for the app. initialize hands the application context to Kotpref and installs a
 * Gson for the Gson-backed preferences. It should run before AppSettings is first loaded, because
 * AppSettings reads a resource through its context while its class initializes.
 */
package com.dordario.eew.util.preferences;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.chibatching.kotpref.Kotpref;
import com.chibatching.kotpref.gsonpref.KotprefGsonExtentionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesInitializer
{
    public static final PreferencesInitializer instance;

    private final Gson createGson() {
        // With this setting Gson serialises and deserialises only fields marked @Expose. Stored
        // model classes need that annotation on every field that should persist.
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Intrinsics.checkNotNullExpressionValue((Object)gson, "GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()");
        return gson;
    }

    public final void initialize(final Context context) {
        Intrinsics.checkNotNullParameter((Object)context, "applicationContext");
        Kotpref.INSTANCE.init(context);
        KotprefGsonExtentionsKt.setGson(Kotpref.INSTANCE, this.createGson());
    }

    private PreferencesInitializer() {
    }

    static {
        instance = new PreferencesInitializer();
    }
}
