/*
 * Undoes the process-wide state a settings or backup test leaves. Rx's scheduler hooks go back to
 * their defaults, then FreshInstall clears the rest for the application.
 */
package com.dordario.eew.view.settings;

import android.app.Application;
import android.content.Context;

import com.dordario.eew.FreshInstall;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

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
        // FreshInstall needs the Application, so the context's application context is cast.
        FreshInstall.forgetEarlierTests((Application) context.getApplicationContext());
    }
}
