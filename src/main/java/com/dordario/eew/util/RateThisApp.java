package com.dordario.eew.util;

import com.dordario.eew.util.preferences.AppPreferences;

import java.util.Date;

/**
 * When to ask for a rating: after 10 starts of the main screen or 10 days after install, unless
 * the user opted out. The counts live in AppPreferences (appInstallDate, appLaunchTimes,
 * appRateOptOut).
 */
public final class RateThisApp {
    public static final RateThisApp INSTANCE = new RateThisApp();

    private static final int LAUNCH_TIMES = 10;
    private static final long INSTALL_DAYS_MILLIS = 10L * 24 * 60 * 60 * 1000;

    private RateThisApp() {
    }

    /** Counts one start; the first one also records the install date. */
    public static void onStart() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        if (prefs.getAppInstallDate2() == 0L) {
            prefs.setAppInstallDate(new Date().getTime());
        }
        prefs.setAppLaunchTimes(prefs.getAppLaunchTimes2() + 1);
    }

    public static boolean shouldShowRateDialog() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        if (prefs.getAppRateOptOut2()) {
            return false;
        }
        if (prefs.getAppLaunchTimes2() >= LAUNCH_TIMES) {
            return true;
        }
        return new Date().getTime() - prefs.getAppInstallDate2() >= INSTALL_DAYS_MILLIS;
    }

    /** Starts the count again: the next onStart records a new install date. */
    public static void clearSharedPreferences() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        prefs.setAppInstallDate(0L);
        prefs.setAppLaunchTimes(0);
    }
}
