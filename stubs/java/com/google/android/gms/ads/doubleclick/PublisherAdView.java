// Stand-in for the ad service's PublisherAdView, which no registry here serves: SingleContact
// only declares a field of this type, so it is an empty placeholder that shows no ads.
package com.google.android.gms.ads.doubleclick;

/**
 * Unlike the real class, not a View.
 */
public class PublisherAdView {
}
