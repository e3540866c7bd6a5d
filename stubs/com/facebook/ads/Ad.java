// Stand-in for the Facebook Audience Network SDK (an ad service): see README.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
