// Stand-in for the Remote Config Kotlin extensions (com.google.firebase:firebase-config-ktx),
// written for this project: the real library is not served here. Firebase.remoteConfig gives the
// stand-in FirebaseRemoteConfig (which serves only the defaults the app sets), and
// remoteConfigSettings builds the settings with the given block.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(
    init: FirebaseRemoteConfigSettings.Builder.() -> Unit
): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
