// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient
// (com.google.firebase:firebase-perf), written for this project: the real library needs a
// Firebase project's configuration and is not served here. Instead of tracing the call it just
// runs it (call.execute()).
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The library's enqueue(Call, Callback) wrapper is absent here.
 */
public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
