package com.pelleza.analytics.models;

/**
 * Event types sent to Segment.
 */
public enum EventType {
  /**
   * Reordering these constants changes their ordinal values.
   */
  IDENTIFY,
  GROUP,
  TRACK,
  SCREEN,
}
