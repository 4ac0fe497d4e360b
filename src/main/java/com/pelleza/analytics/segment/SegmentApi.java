/*
 * Retrofit interface posting identify, track and batch bodies to relative paths, each with an
 * Authorization header, and emitting one NetworkResult per request.
 */
package com.pelleza.analytics.segment;

import com.pelleza.analytics.segment.models.SegmentBatch;
import com.pelleza.analytics.segment.models.SegmentIdentify;
import com.pelleza.analytics.segment.models.SegmentTrack;
import com.pelleza.networking.models.NetworkResult;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SegmentApi {

  @POST("identify") io.reactivex.Single<NetworkResult<Object, Object>> identify(
    @Header("Authorization") String authorization, @Body SegmentIdentify identifyModel);

  @POST("track") io.reactivex.Single<NetworkResult<Object, Object>> track(
    @Header("Authorization") String authorization, @Body SegmentTrack trackModel);

  @POST("batch") io.reactivex.Single<NetworkResult<Object, Object>> sendBatch(
    @Header("Authorization") String authorization, @Body SegmentBatch batchModel);

  /**
   * Holds one instance built in the static initializer when the class first loads; the class
   * declares nothing else, so the instance carries no state.
   */
  public final class SegmentApiInstance {
    public static final SegmentApiInstance INSTANCE;

    static {
      SegmentApiInstance instance = new SegmentApiInstance();
      INSTANCE = instance;
    }
  }
}
