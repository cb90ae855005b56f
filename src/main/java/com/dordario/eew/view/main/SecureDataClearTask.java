/*
 * Callable that asks AppSecurePreferences to log out if it detects that the device has changed,
 * then returns Unit; exceptions propagate to the caller.
 */
package com.dordario.eew.view.main;

import com.dordario.eew.util.preferences.AppSecurePreferences;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SecureDataClearTask implements Callable<Unit> {
    @Override
    public Unit call() throws Exception {
        clearSecureData();
        return Unit.INSTANCE;
    }

    public final void clearSecureData() {
        AppSecurePreferences.INSTANCE.logoutIfDeviceChanged();
    }
}
