/*
 * Builds Retrofit clients that all share one OkHttp setup. Each client uses RxJava 3 call adapters
 * and a Gson that reads and writes only fields marked @Expose. The OkHttp setup has 30-second
 * connect, read and write timeouts, body logging in debug builds, and the TLS settings from
 * AppUtilsKt. getRetrofit builds the default client on first use and caches it in a static field.
 * buildRetrofit builds a new, uncached client for the given base URL on every call.
 */
package com.dordario.eew.network;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();
    
    private static Retrofit retrofit;

    private ApiClient() {

    }

    public static Retrofit buildRetrofit(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        final Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .client(INSTANCE.buildHttpClient());
        final Retrofit build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "builder.build()");
        return build;
    }

    private final OkHttpClient buildHttpClient() {
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Full request and response bodies are logged only when AppUtilsKt reports a debug build.
        if (AppUtilsKt.isDebugBuild()) {
            final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(loggingInterceptor);
        }
        httpClient.connectTimeout(30L, TimeUnit.SECONDS);
        httpClient.readTimeout(30L, TimeUnit.SECONDS);
        httpClient.writeTimeout(30L, TimeUnit.SECONDS);
        // AppUtilsKt's TLS settings are applied to the same builder after the timeouts and just
        // before build.
        AppUtilsKt.applyTlsSettings(httpClient);
        final OkHttpClient build = httpClient.build();
        Intrinsics.checkNotNullExpressionValue(build, "httpClient.build()");
        return build;
    }

    private final Retrofit createRetrofit() {
        // The scheme follows the HTTPS setting. Host and path are the same either way. The system
        // property eew.api.url, when set, replaces both (a server on this machine).
        final String apiUrl = System.getProperty("eew.api.url", !AppUtilsKt.isHttpsEnabled() ? 
                "http://api.learnapp.example/app-4000/api/v3/" : 
                "https://api.learnapp.example/app-4000/api/v3/");
        // The chosen URL must end in "/" for baseUrl to accept it, and that includes any
        // eew.api.url override.
        final Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()));
        builder.client(buildHttpClient());
        final Retrofit build = builder.build();
        // getRetrofit reuses the client only because it is stored here; without this line every
        // getRetrofit call would build a new client.
        ApiClient.retrofit = build;
        Intrinsics.checkNotNullExpressionValue(build, "build");
        return build;
    }

    public static Retrofit getRetrofit() {
        return ApiClient.retrofit != null ? ApiClient.retrofit : INSTANCE.createRetrofit();
    }
}
