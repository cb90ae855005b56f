package com.dordario.eew;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.dordario.eew.network.ApiClient;
import com.dordario.eew.network.RequestManager;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.util.preferences.AppSettings;
import com.dordario.eew.util.preferences.PreferencesInitializer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.StandInServer;

/**
 * Puts a test at a new install: the preferences are process-wide objects (they keep their
 * SharedPreferences from test to test), so they are emptied and the Application's start is run
 * again. The app talks to the stand-in server, started once for the test JVM.
 */
public final class FreshInstall {
    private static StandInServer server;

    private FreshInstall() {
    }

    public static void reset() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        // Other tests start and stop servers of their own: point the app back at this one.
        pointAppAt(server);
        AppPreferences.INSTANCE.getPreferences().edit().clear().commit();
        AppSettings.INSTANCE.getPreferences().edit().clear().commit();
        AppPreferencesNonBackup.INSTANCE.getPreferences().edit().clear().commit();
        AppSecurePreferences.INSTANCE.getPreferences().edit().clear().commit();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Application app = RuntimeEnvironment.getApplication();
        PreferencesInitializer.instance.initialize(app);
        AppPreferences.INSTANCE.initializeFromContext(app);
    }

    /** The stand-in server the app talks to after reset(). */
    public static StandInServer server() {
        return server;
    }

    /** Points the app at the server: the client is built once a process, so an earlier one goes. */
    public static void pointAppAt(StandInServer server) throws Exception {
        System.setProperty("eew.api.url", server.getApiUrl());
        clear(ApiClient.class, "retrofit");
        clear(RequestManager.class, "sharedService");
        clear(RequestManager.class, "instance");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** An install whose app intro and tutorial offer have been seen already. */
    public static void returningUser() throws Exception {
        reset();
        AppPreferences.INSTANCE.setShouldShowAppIntro(false);
        AppPreferences.INSTANCE.setShouldShowTutorials(false);
    }
}
