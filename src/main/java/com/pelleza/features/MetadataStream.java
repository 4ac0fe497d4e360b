/*
 * Contract for a source that emits one string-keyed metadata map as an RxJava Single.
 */
package com.pelleza.features;

import io.reactivex.Single;

import java.util.Map;

public interface MetadataStream {
  Single<Map<String, Object>> metadata();
}
