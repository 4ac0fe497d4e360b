/*
 * Forwards process lifecycle events to OpenApplication under the lifecycle library's adapter
 * contract: only an ON_START event, not an any-event pass, calls onMoveToForeground.
 */
package com.dalrezo.richads.networking.basesdk.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenApplication_LifecycleAdapter implements GeneratedAdapter {
  public final OpenApplication openApplication;

  public OpenApplication_LifecycleAdapter(OpenApplication openApplication) {
    this.openApplication = openApplication;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // A logger, when present, may refuse the call, for example one already made for this event.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        openApplication.onMoveToForeground();
      }
      return;
    }
  }
}
