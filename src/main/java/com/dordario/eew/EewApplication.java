/*
 * Sets up the app-wide singletons once per process, before any activity or service starts.
 * Preferences come first, so they are ready before the key holder, the icon fonts, the downloader
 * and any screen.
 */
package com.dordario.eew;

import android.app.Application;

import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.PreferencesInitializer;
import com.mikepenz.iconics.Iconics;

import unnamed.DownloaderFactory;
import unnamed.SoundDataHolder;

/**
 * The app's Application (named in the manifest): sets up, once a process, what the screens
 * expect to be ready: the preferences, the native key of the network protocol, Iconics'
 * context for the icon fonts, and the downloader.
 */
public class EewApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesInitializer.instance.initialize(getApplicationContext());
        AppPreferences.INSTANCE.initializeFromContext(this);
        // Called only for its effect; the returned holder is not kept here.
        SoundDataHolder.Companion.getOrCreate(this);
        Iconics.init(getApplicationContext());
        DownloaderFactory.INSTANCE.initialize(getApplicationContext());
    }
}
