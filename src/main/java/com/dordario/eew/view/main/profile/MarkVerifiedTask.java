/*
 * A Callable that calls AppSecurePreferences.logout(true) and returns Unit, so
 * ProfilePresenterImpl.logout can run it through Completable.fromCallable on a background
 * scheduler.
 */
package com.dordario.eew.view.main.profile;

import com.dordario.eew.util.preferences.AppSecurePreferences;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MarkVerifiedTask<V> implements Callable {

    @Override
    public Object call() {
        setVerified();
        return Unit.INSTANCE;
    }

    public final void setVerified() {
        AppSecurePreferences.INSTANCE.logout(true);
    }
}
