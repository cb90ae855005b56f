// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
// (com.google.firebase:firebase-config), written for this project: the real library needs a
// Firebase project's configuration and is not served here. It only holds the minimum fetch
// interval; the stand-in FirebaseRemoteConfig never fetches.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static final class Builder {
        // 12 hours, the documented default
        private long minimumFetchIntervalInSeconds = 12L * 60L * 60L;

        public Builder() {
        }

        /**
         * A negative duration is stored as given in this stub, unlike Firebase Remote Config,
         * which throws IllegalArgumentException for it.
         */
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            this.minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
