// Stand-in for Google's AdMob SDK activity that shows full-screen ads (never started here).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
