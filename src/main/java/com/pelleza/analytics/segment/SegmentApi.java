package com.pelleza.analytics.segment;

import com.pelleza.analytics.segment.models.SegmentBatch;
import com.pelleza.analytics.segment.models.SegmentIdentify;
import com.pelleza.analytics.segment.models.SegmentTrack;
import com.pelleza.networking.models.NetworkResult;

import retrofit2.http.i;
import retrofit2.http.n;

public interface SegmentApi {

  /**
   * Each call sends the model as the request body, with the caller-supplied Authorization header.
   * The path is relative to the Retrofit base URL.
   */
  @n("identify") io.reactivex.n<NetworkResult<Object, Object>> identify(
    @i("Authorization") String authorization, @retrofit2.http.a SegmentIdentify identifyModel);

  @n("track") io.reactivex.n<NetworkResult<Object, Object>> track(
    @i("Authorization") String authorization, @retrofit2.http.a SegmentTrack trackModel);

  @n("batch") io.reactivex.n<NetworkResult<Object, Object>> sendBatch(
    @i("Authorization") String authorization, @retrofit2.http.a SegmentBatch batchModel);

  /**
   * A single instance is created eagerly in the static initializer.
   */
  public final class SegmentApiInstance {
    public static final SegmentApiInstance INSTANCE;

    static {
      SegmentApiInstance instance = new SegmentApiInstance();
      INSTANCE = instance;
    }
  }
}
