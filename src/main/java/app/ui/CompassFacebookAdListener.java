package app.ui;

import android.util.Log;
import android.view.View;

import com.ixnotra.smarttoolsapp.CompassActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Reacts to the Facebook ad outcome by switching CompassActivity's ad views; onAdClicked and
 * onLoggingImpression change nothing.
 */
public class CompassFacebookAdListener implements AdListener
{
    /**
     * This field refers to an instance of the parent CompassActivity class.
     */
    public final CompassActivity activity;

    /**
     * This is the class constructor.
     */
    public CompassFacebookAdListener(CompassActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {

        // Both containers are hidden first; a later onAdFailedToLoad on CompassBannerListener shows
        // contrainer again.
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);

        // Load Ad On Facebook Fail.
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);

        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner));

        // Replaces activity.adView with the admain view from the layout on every error.
        activity.adView = activity.findViewById(R.id.admain);
        activity.adView.loadAd(new AdRequest.Builder().build());
        // The listener is attached only after loadAd has been called with the request.
        activity.adView.setAdListener(new CompassBannerListener(activity));

        // Log errror
        Log.e("bannerfailed", "adload failed "+adError);
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // contrainer is left as it was.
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
