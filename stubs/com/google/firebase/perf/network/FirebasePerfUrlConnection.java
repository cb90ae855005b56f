// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection
// (com.google.firebase:firebase-perf), written for this project: the real library needs a
// Firebase project's configuration and is not served here. Instead of wrapping the connection
// for tracing it returns the connection unchanged.
package com.google.firebase.perf.network;

/**
 * The library's openStream and getContent are absent here.
 */
public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
