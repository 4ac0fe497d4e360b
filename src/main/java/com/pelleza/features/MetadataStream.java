package com.pelleza.features;

import io.reactivex.n;

import java.util.Map;

public interface MetadataStream {
  /**
   * Values are untyped Object, so consumers must cast each entry to the type they expect.
   */
  n<Map<String, Object>> observe();
}
