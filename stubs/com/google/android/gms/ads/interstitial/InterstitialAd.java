// Stands in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads, not served).
// There is no ad network: load answers cb.onAdFailedToLoad(no fill), posted to the main looper. Only a
// test's own MobileAds.setTestFill(true) makes it fill (cb.onAdLoaded(ad)); show() then shows a plain
// placeholder dialog whose Close button dismisses it; the callback hears onAdShowedFullScreenContent()
// when shown and onAdDismissedFullScreenContent() when dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context ctx, final String adUnitId, AdRequest request,
            final InterstitialAdLoadCallback cb) {
        final boolean fill = MobileAds.isTestFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    cb.onAdLoaded(new InterstitialAd(adUnitId));
                } else {
                    cb.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call opens a new dialog, and onAdFailedToShowFullScreenContent is never called here,
     * whereas the SDK shows an interstitial only once and reports a failure to show when it is
     * shown again.
     */
    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Test ad: " + adUnitId)
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onAdDismissedFullScreenContent();
                        }
                    }
                })
                .show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
