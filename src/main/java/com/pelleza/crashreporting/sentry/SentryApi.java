package com.pelleza.crashreporting.sentry;

import com.pelleza.crashreporting.models.CrashEvent;

import retrofit2.http.i;
import retrofit2.http.n;

public interface SentryApi {
  /**
   * The auth value and the token travel in two separate headers, and the event is the request
   * body. The path, including its trailing slash, is relative to the Retrofit base URL.
   */
  @n("store/")
  io.reactivex.b storeEvent(@i("X-Sentry-Auth") String authorization,
    @i("X-Sentry-Token") String authToken, @retrofit2.http.a CrashEvent event);


  /**
   * A single instance is created eagerly in the static initializer.
   */
  public final class SentryApiInstance {
    public static final SentryApiInstance INSTANCE;

    static {
      SentryApiInstance instance = new SentryApiInstance();
      INSTANCE = instance;
    }
  }
}
