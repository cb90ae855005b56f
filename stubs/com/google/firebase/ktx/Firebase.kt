// Stand-in for the Firebase Kotlin entry point com.google.firebase.ktx.Firebase
// (com.google.firebase:firebase-common-ktx), written for this project: the real library is not
// served here. Like the real one it is an empty object that the ktx extension properties
// (for example remoteConfig) hang on.
package com.google.firebase.ktx

object Firebase
