/*
 * Receives the outcome of an interstitial load for MainActivity. A failure clears
 * adMobInterstitial. A success stores the ad there and attaches an InterstitialAdCallback, which
 * reaches the activity back through this object's activity field.
 */
package app.ui;

import com.ixnotra.smarttoolsapp.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainAdLoadCallback extends InterstitialAdLoadCallback {

    public final MainActivity activity;

    public MainAdLoadCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
       activity.adMobInterstitial = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.adMobInterstitial = interstitialAd;

        // The callback is attached before the ad can be shown, so show, dismiss and show-failure
        // events reach InterstitialAdCallback.
        activity.adMobInterstitial.setFullScreenContentCallback(new InterstitialAdCallback(this));
    }
}
