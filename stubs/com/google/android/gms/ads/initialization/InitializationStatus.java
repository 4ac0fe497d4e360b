// Stand-in for Google's AdMob SDK init status: no ad network adapter is started.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
