/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): only what
 * RewardedAdManager calls. A load hands back an ad on the main looper; showing it grants the
 * reward and then reports the ad as dismissed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** The ad was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
