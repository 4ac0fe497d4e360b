package com.pelleza.androidutils.wrappers;

import java.util.Date;

/** Thin wrapper around creating the current date. */
public final class DateProvider {

  /**
   * Each call returns a fresh Date for the current time, so callers may mutate it without
   * affecting one another.
   */
  public final Date now() {
    return new Date();
  }
}
