// Stands in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served): this stand-in fires
// only onAdFailedToLoad and onAdLoaded, never onAdClosed, onAdOpened or onAdClicked.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
