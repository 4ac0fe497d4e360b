/*
 * Retrofit interface that posts one CrashEvent body to the relative store/ path with two auth
 * headers and completes without a body; SentryApiInstance only holds an eagerly built singleton.
 */
package com.pelleza.crashreporting.sentry;

import com.pelleza.crashreporting.models.CrashEvent;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SentryApi {
  @POST("store/")
  io.reactivex.Completable storeEvent(@Header("X-Sentry-Auth") String authorization,
    @Header("X-Sentry-Token") String authToken, @Body CrashEvent event);


  public final class SentryApiInstance {
    public static final SentryApiInstance INSTANCE;

    static {
      SentryApiInstance instance = new SentryApiInstance();
      INSTANCE = instance;
    }
  }
}
