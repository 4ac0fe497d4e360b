/*
 * Declares three reactive analytics calls: a batch send that only completes, and identify and
 * track calls that each emit one NetworkResult. AnalyticsDefaults adds static wrappers that take a
 * bitmask, set each flagged argument to null, and then call the matching interface method on the
 * given instance.
 */
package com.pelleza.analytics;

import com.pelleza.analytics.models.BatchEvent;
import com.pelleza.networking.models.NetworkResult;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * Stores methods for sending analytics.
 */
public interface Analytics {

  /**
   * Send a batch of events to the analytics tool.
   */
  io.reactivex.Completable sendBatch(List<BatchEvent> events);

  /**
   * Send an identify event.
   */
  Single<NetworkResult<Object, Object>> identify(String userId, Map<String, String> traits, String anonymousId);

  /**
   * Send a track event.
   */
  Single<NetworkResult<Object, Object>> track(String userId, String event, Map<String, String> properties,
    String anonymousId);


  /** Default arguments */

  final class AnalyticsDefaults {
    /**
     * Mask bits map to arguments as 1 for userId, 2 for traits and 4 for anonymousId, so mask 5
     * nulls userId and anonymousId and keeps traits.
     */
    public static Single identify$default(Analytics analytics, String userId, Map traits, String anonymousId, int mask,
      Object superCall) {
      if (superCall != null) {
        throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: identify");
      } else {
        if ((mask & 1) != 0) {
          userId = null;
        }

        if ((mask & 2) != 0) {
          traits = null;
        }

        if ((mask & 4) != 0) {
          anonymousId = null;
        }

        return analytics.identify(userId, traits, anonymousId);
      }
    }

    /**
     * Bits are 1 for userId, 4 for properties and 8 for anonymousId, and bit 2 is never tested, so
     * event always passes through unchanged; mask 9 nulls userId and anonymousId.
     */
    public static Single track$default(Analytics analytics, String userId, String event, Map properties, String anonymousId,
      int mask,
      Object superCall) {
      if (superCall != null) {
        throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: track");
      } else {
        if ((mask & 1) != 0) {
          userId = null;
        }

        if ((mask & 4) != 0) {
          properties = null;
        }

        if ((mask & 8) != 0) {
          anonymousId = null;
        }

        return analytics.track(userId, event, properties, anonymousId);
      }
    }
  }
}
