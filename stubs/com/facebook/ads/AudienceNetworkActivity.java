// Stand-in for Facebook Audience Network's full-screen ad activity (never started here).
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
