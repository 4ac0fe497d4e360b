/*
 * Retrofit interface that posts form-encoded cipher_salt and data fields to the base URL and
 * returns the raw HTTP response as an RxJava Single.
 */
package com.pelleza.link.api;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CipherApi {

    @FormUrlEncoded
    @POST("./")
    io.reactivex.Single<Response<ResponseBody>> submitCipherData(
            @Field("cipher_salt") final String cipherSalt,
            @Field("data") final String data
    );
}
