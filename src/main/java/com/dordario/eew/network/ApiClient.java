package com.dordario.eew.network;

import com.google.gson.f;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.AppUtilsKt;
import unnamed.go0;

/**
 * Holds one lazily built Retrofit for the default API base URL. buildRetrofit makes a separate
 * instance for any other URL.
 */
public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();
    
    private static Retrofit retrofit;

    private ApiClient() {

    }

    /**
     * Each call builds a new HTTP client and a new Retrofit. Nothing here is cached, unlike
     * getRetrofit.
     */
    public static Retrofit buildRetrofit(final String url) {
        go0.e(url, "url");
        final Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new f().d().b()))
                .client(INSTANCE.buildHttpClient());
        final Retrofit build = builder.build();
        go0.d(build, "builder.build()");
        return build;
    }

    private final OkHttpClient buildHttpClient() {
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Full request and response bodies are logged only when logging is enabled.
        if (AppUtilsKt.isLoggingEnabled()) {
            final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.e(HttpLoggingInterceptor.Level.BODY);
            httpClient.a(loggingInterceptor);
        }
        // Three 30-second timeouts. The app-wide configuration runs after them, so any setting it
        // changes wins.
        httpClient.f(30L, TimeUnit.SECONDS);
        httpClient.d(30L, TimeUnit.SECONDS);
        httpClient.h(30L, TimeUnit.SECONDS);
        AppUtilsKt.configureHttpClient(httpClient);
        final OkHttpClient build = httpClient.b();
        go0.d(build, "httpClient.build()");
        return build;
    }

    private final Retrofit createRetrofit() {
        // The scheme follows the HTTPS setting. Host and path are the same either way.
        final String apiUrl = !AppUtilsKt.isHttpsEnabled() ? 
                "http://api.learnapp.example/app-4000/api/v3/" : 
                "https://api.learnapp.example/app-4000/api/v3/";
        final Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new f().d().b()));
        builder.client(buildHttpClient());
        final Retrofit build = builder.build();
        // Cached so later getRetrofit calls reuse this instance.
        ApiClient.retrofit = build;
        go0.d(build, "build");
        return build;
    }

    /**
     * The first call builds and caches the instance. Later calls return the cached one.
     */
    public static Retrofit getRetrofit() {
        return ApiClient.retrofit != null ? ApiClient.retrofit : INSTANCE.createRetrofit();
    }
}
