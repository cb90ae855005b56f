package com.dordario.eew.view.settings;

import android.content.Context;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.util.preferences.AppSettings;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.lang.reflect.Field;

import unnamed.BookDatabase;
import unnamed.CardDatabase;
import unnamed.DatabaseHelper;
import unnamed.DatabaseManager;

/**
 * What the app keeps for the process (the databases' helpers, the preferences, Rx's schedulers)
 * put back after a test of these screens, so that the next test starts as a new install.
 */
public final class TestState {
    private TestState() {
    }

    public static void reset(Context context) throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        Field cards = DatabaseHelper.class.getDeclaredField("database");
        cards.setAccessible(true);
        if (cards.get(null) != null) {
            ((CardDatabase) cards.get(null)).close();
            cards.set(null, null);
        }
        DatabaseManager manager = DatabaseManager.Companion.peekInstance();
        if (manager != null) {
            manager.close();
            DatabaseManager.setInstance(null);
        }
        BookDatabase.Companion.getOrCreate(context).close();
        Field content = BookDatabase.class.getDeclaredField("instance");
        content.setAccessible(true);
        content.set(null, null);
        AppSettings.INSTANCE.clear();
        AppPreferences.INSTANCE.clear();
        AppPreferencesNonBackup.INSTANCE.clear();
        AppSecurePreferences.INSTANCE.clear();
    }
}
