package com.dordario.eew.network;

import io.reactivex.rxjava3.core.m;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.a0;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import unnamed.EncryptedResponse;
import unnamed.UserResponse;

/**
 * Endpoints resolve against the base URL of whichever Retrofit instance creates this service.
 * Every call returns a reactive stream. All calls but ru and sud answer with an EncryptedResponse.
 */
public interface NetworkService {

    @POST("ru")
    m<UserResponse> ru(@Body HashMap<String, String> requestModel);

    @GET("ghc")
    m<EncryptedResponse> ghc(@Query("t") int type, @Query("v") int version);

    @GET("gsa")
    m<EncryptedResponse> gsa(@Query("s") String section, @Query("v") int version);

    @GET("cv")
    m<EncryptedResponse> cap(@Query("v") String data);

    @POST("gtl")
    m<EncryptedResponse> gtl(@Body HashMap<String, String> requestModel);

    @POST("gtd")
    m<EncryptedResponse> gtd(@Body HashMap<String, String> requestModel);

    @POST("snm")
    m<EncryptedResponse> snm(@Body HashMap<String, String> requestModel);

    @POST("ua")
    m<EncryptedResponse> ua(@Body HashMap<String, String> requestModel);

    @POST("cp")
    m<EncryptedResponse> cp(@Body HashMap<String, String> requestModel);

    @POST("snt")
    m<EncryptedResponse> snt(@Body HashMap<String, String> requestModel);

    /**
     * Multipart upload of a description part plus one file part, answered with a UserResponse like
     * ru.
     */
    @Multipart
    @POST("sud")
    m<UserResponse> sud(@Part("description") a0 description, @Part MultipartBody.Part file);
}
