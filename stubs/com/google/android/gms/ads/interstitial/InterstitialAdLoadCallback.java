// Stands in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (an AdLoadCallback,
// Google Mobile Ads, not served).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(InterstitialAd ad) {
    }
}
