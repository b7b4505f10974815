/*
 * Stand-in for Amazon's mobile ads SDK (not served): told how a banner or interstitial load ends
 * and how the ad is shown. The stand-ins only ever report onAdFailedToLoad.
 */
package com.amazon.device.ads;

public interface AdListener {
    void onAdLoaded(Ad ad, AdProperties adProperties);

    void onAdFailedToLoad(Ad ad, AdError adError);

    void onAdExpanded(Ad ad);

    void onAdCollapsed(Ad ad);

    void onAdDismissed(Ad ad);
}
