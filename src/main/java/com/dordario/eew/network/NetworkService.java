/*
 * Declares the app's HTTP calls as a Retrofit interface, each returning an RxJava Maybe of the
 * parsed response. Paths are relative and resolve against the base URL of whichever Retrofit
 * instance creates the implementation. That instance's converter also encodes the HashMap request
 * bodies. All calls except ru and sud are answered with an EncryptedResponse.
 */
package com.dordario.eew.network;

import io.reactivex.rxjava3.core.Maybe;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import unnamed.EncryptedResponse;
import unnamed.StatusResponse;

public interface NetworkService {

    @POST("ru")
    Maybe<StatusResponse> ru(@Body HashMap<String, String> requestModel);

    @GET("ghc")
    Maybe<EncryptedResponse> ghc(@Query("t") int type, @Query("v") int version);

    @GET("gsa")
    Maybe<EncryptedResponse> gsa(@Query("s") String section, @Query("v") int version);

    /**
     * The method name cap differs from its path "cv"; its single string is sent as query parameter
     * v.
     */
    @GET("cv")
    Maybe<EncryptedResponse> cap(@Query("v") String data);

    @POST("gtl")
    Maybe<EncryptedResponse> gtl(@Body HashMap<String, String> requestModel);

    @POST("gtd")
    Maybe<EncryptedResponse> gtd(@Body HashMap<String, String> requestModel);

    @POST("snm")
    Maybe<EncryptedResponse> snm(@Body HashMap<String, String> requestModel);

    @POST("ua")
    Maybe<EncryptedResponse> ua(@Body HashMap<String, String> requestModel);

    @POST("cp")
    Maybe<EncryptedResponse> cp(@Body HashMap<String, String> requestModel);

    @POST("snt")
    Maybe<EncryptedResponse> snt(@Body HashMap<String, String> requestModel);

    /**
     * Multipart upload of a description part plus one file part, answered with a StatusResponse like
     * ru.
     */
    @Multipart
    @POST("sud")
    Maybe<StatusResponse> sud(@Part("description") RequestBody description, @Part MultipartBody.Part file);
}
