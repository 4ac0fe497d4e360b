/*
 * Single-method contract that takes an Activity and a LinkResult to launch with.
 */
package com.pelleza.linkbase;

import android.app.Activity;

public interface LinkLauncher {

  void launch(Activity activity, final LinkResult linkResult);
}
