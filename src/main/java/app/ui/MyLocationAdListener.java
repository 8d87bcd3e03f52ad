/*
 * Set on the location screen's Facebook banner, this listener only flips views and fields on
 * MyLocationActivity. The error path puts the layout's admain into the activity's adView and
 * starts a Google request there. The success path keeps facebookAds as the only container shown.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.ixnotra.smarttoolsapp.MyLocationActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Facebook banner listener of the location screen; on error it falls back to the Google banner in
 * admain, watched by MyLocationBannerListener.
 */
public class MyLocationAdListener implements AdListener {
    public final MyLocationActivity activity;

    public MyLocationAdListener(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        // The layout's admain view replaces whatever adView the activity held.
        activity.adView = activity.findViewById(R.id.admain);
        activity.adView.loadAd(new AdRequest.Builder().build());
        activity.adView.setAdListener(new MyLocationBannerListener(activity));
        // Logged at debug level, with the AdError object itself rather than its message.
        Log.d("bannerfailed", "adload failed " + adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.findViewById(R.id.facebookAds).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    /**
     * Clicks and impressions change no views.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
