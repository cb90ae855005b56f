/*
 * Updates stored session state from an integer result code, which invoke receives as a boxed
 * Number.
 */
package com.dordario.eew.view.main;

import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;

import java.util.Date;

import kotlin.Unit;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class DownloadResultHandler extends Lambda implements Function1 {
    public static final DownloadResultHandler instance = new DownloadResultHandler();

    DownloadResultHandler() {
        super(1);
    }

    public final void handleResult(int it) {
        // Code -2 logs out and records the current time, code 1 only records the time, and any
        // other code changes nothing; for example, 0 leaves both untouched.
        if (it == -2) {
            AppSecurePreferences.INSTANCE.logout(false);
        }
        if (it == 1 || it == -2) {
            AppPreferencesNonBackup.INSTANCE.setLastUserUpdateTime(new Date().getTime());
        }
    }

    @Override
    public Object invoke(Object o) {
        handleResult(((Number) o).intValue());
        return Unit.INSTANCE;
    }
}
