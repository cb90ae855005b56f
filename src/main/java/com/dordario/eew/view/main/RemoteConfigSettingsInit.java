/*
 * Builder block for Firebase Remote Config settings, shared through the instance field. It
 * shortens the minimum fetch interval in debug builds and leaves other builds on the builder's
 * default.
 */
package com.dordario.eew.view.main;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;

import unnamed.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
final class RemoteConfigSettingsInit extends Lambda implements Function1 {
    public static final RemoteConfigSettingsInit instance = new RemoteConfigSettingsInit();

    RemoteConfigSettingsInit() {
        super(1);
    }

    public final void configureRemoteSettings(FirebaseRemoteConfigSettings.Builder $this$remoteConfigSettings) {
        Intrinsics.checkNotNullParameter(
                $this$remoteConfigSettings, "$this$remoteConfigSettings");
        if (AppUtilsKt.isDebugBuild()) {
            // With 60 seconds, a debug build can refetch changed config after a minute instead of
            // waiting out the default interval.
            $this$remoteConfigSettings.setMinimumFetchIntervalInSeconds(60L);
        }
    }

    @Override
    public Object invoke(Object o) {
        configureRemoteSettings((FirebaseRemoteConfigSettings.Builder) o);
        return Unit.INSTANCE;
    }
}
