// Stand-in for Facebook Audience Network's Ad type passed to listeners.
package com.facebook.ads;

/**
 * Declares no methods here. The SDK's Ad declares loadAd, destroy and getPlacementId.
 */
public interface Ad {
}
