package com.pelleza.analytics;

/**
 * Marker interface.
 */
public interface AnalyticsModel {
}
