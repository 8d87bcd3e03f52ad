package app.ui;

import android.util.Log;
import android.view.View;

import com.ixnotra.smarttoolsapp.AltitudeActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Reacts to the Facebook ad outcome by switching AltitudeActivity's ad views; onAdClicked and
 * onLoggingImpression change nothing.
 */
public class AltitudeFacebookAdListener implements AdListener
{
    /**
     * This field refers to an instance of the parent AltitudeActivity class.
     */
    public final AltitudeActivity activity;

    /**
     * This is the class constructor.
     */
    public AltitudeFacebookAdListener(AltitudeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // Hide the ad containers since the Facebook ad has failed.
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
        // contrainer stays hidden only until a later onAdFailedToLoad on AltitudeBannerListener
        // makes it visible.
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);

        // Load Ad On Facebook Fail.
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);

        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner));

        // Initialize the adView
        activity.adView = activity.findViewById(R.id.admain);

        // Load the ad.
        activity.adView.loadAd(new AdRequest.Builder().build());
        // The listener is attached only after loadAd has been called with the request, and
        // activity.adView is replaced with the admain view on every error.
        activity.adView.setAdListener(new AltitudeBannerListener(activity));

        // Log errror
        Log.e("bannerfailed", "adload failed "+adError);
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // contrainer keeps whatever visibility it had.
        activity.findViewById(R.id.facebookAds).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad)
    {

    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }
}
