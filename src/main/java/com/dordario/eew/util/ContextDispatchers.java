package com.dordario.eew.util;

import android.content.Context;

import unnamed.DeviceIdUtils;

/**
 * The ids the app sends about this device. getDeviceId is the device id stored with the account at
 * sign-in (DeviceIdUtils), so that AppSecurePreferences.logoutIfDeviceChanged can compare them. The
 * others give the installation id (InstallationIdProvider), which the callers send as the request's
 * installation/device id (cv, the ticket calls, support info) and as the crash-report user.
 */
public final class ContextDispatchers {
    public static final ContextDispatchers INSTANCE = new ContextDispatchers();

    private ContextDispatchers() {
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }

    public static String getInstallationId(Context context) {
        return InstallationIdProvider.getInstallationId(context);
    }

    public static String getAcraId(Context context) {
        return getInstallationId(context);
    }

    public static String getServerUrl(Context context) {
        return getInstallationId(context);
    }

    public static String forContext(Context context) {
        return getInstallationId(context);
    }

    public static String getUserName(Context context) {
        return getInstallationId(context);
    }
}
