/*
 * Abstract contract: configure with options, turn a Throwable into a CrashEvent, and send event
 * lists as a Completable.
 */
package com.pelleza.crashreporting.models;

import java.util.List;

/**
 * Base class for crash reporting implementations.
 */
public abstract class CrashReporter {

  public abstract void configure(CrashApiOptions options);

  public abstract io.reactivex.Completable sendReports(List<CrashEvent> events);

  public abstract CrashEvent recordException(Throwable throwable);
}
