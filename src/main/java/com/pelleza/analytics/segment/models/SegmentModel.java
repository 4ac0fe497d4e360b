package com.pelleza.analytics.segment.models;

/**
 * Marker interface for Segment models.
 */
public interface SegmentModel {
}
